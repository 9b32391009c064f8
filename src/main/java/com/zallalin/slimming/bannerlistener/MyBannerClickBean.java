/*
 * Holds a banner click's dictValue and url, set and read through the paired accessors.
 */
package com.zallalin.slimming.bannerlistener;

public class MyBannerClickBean {
    private String dictValue;
    private String url;

    public String getDictValue() {
        return dictValue;
    }

    public void setDictValue(String dictValue) {
        this.dictValue = dictValue;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
