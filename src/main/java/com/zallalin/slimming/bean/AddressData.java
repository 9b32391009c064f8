package com.zallalin.slimming.bean;

public class AddressData extends BaseBean<Object> {
}
