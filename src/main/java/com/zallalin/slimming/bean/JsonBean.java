/*
 * Fields are public and mutable; EditAddressActivity.showPicker reads them directly to build its
 * three-level chooser.
 */
package com.zallalin.slimming.bean;

import java.util.List;

/**
 * 省市区数据：省 -> 市 -> 区
 */
public class JsonBean extends BaseBean<List<JsonBean.Province>> {

    public static class Province {
        public String name;
        public List<City> city;
    }

    public static class City {
        public String name;
        public List<String> area;
    }
}
