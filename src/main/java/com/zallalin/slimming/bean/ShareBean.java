/*
 * Share payload: the constructor fixes title, link and description, which have no setters, while
 * imageUrl and resourceUrl are optional extras set afterwards. resourceUrl reads 0 when unset and
 * imageUrl reads null.
 */
package com.zallalin.slimming.bean;

public class ShareBean {
    private String title;
    private String webUrl;
    private String desc;
    private String imageUrl;
    private int    resourceUrl;//本地图片资源id

    public ShareBean(String title, String webUrl, String desc) {
        this.title = title;
        this.webUrl = webUrl;
        this.desc = desc;
    }

    public String getTitle() {
        return title;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public String getDesc() {
        return desc;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getResourceUrl() {
        return resourceUrl;
    }

    public void setResourceUrl(int resourceUrl) {
        this.resourceUrl = resourceUrl;
    }
}
