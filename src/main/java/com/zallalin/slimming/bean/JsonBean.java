package com.zallalin.slimming.bean;

public class JsonBean extends BaseBean<Object> {
}
