/*
 * Immutable holder of a share's link, image, title, body text and target platform. Every field is
 * set once in the constructor and read through getters, with no checks, so any of them may be
 * null.
 */
package com.zallalin.slimming.h5;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * 分享网页的内容（ShareUtils.shareWeb）
 */
public class ShareContent {
    private final String sharUrl;
    private final UMImage image;
    private final String mtitle;
    private final String content;
    private final SHARE_MEDIA share_media;

    /**
     * The order is url, image, title, content, platform; the three strings have the same type, so
     * swapped arguments compile.
     */
    public ShareContent(String sharUrl, UMImage image, String mtitle, String content, SHARE_MEDIA share_media) {
        this.sharUrl = sharUrl;
        this.image = image;
        this.mtitle = mtitle;
        this.content = content;
        this.share_media = share_media;
    }

    public String getSharUrl() {
        return sharUrl;
    }

    public UMImage getImage() {
        return image;
    }

    public String getMtitle() {
        return mtitle;
    }

    public String getContent() {
        return content;
    }

    public SHARE_MEDIA getShare_media() {
        return share_media;
    }
}
