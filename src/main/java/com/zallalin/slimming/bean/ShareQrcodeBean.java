/*
 * Holds two URL strings, xcxShareQrCodeUrl and completeDownloadH5Url, with plain accessors.
 * Neither is validated or defaulted, so each is null until its setter runs and is returned exactly
 * as stored.
 */
package com.zallalin.slimming.bean;

public class ShareQrcodeBean {

    private String xcxShareQrCodeUrl;
    private String completeDownloadH5Url;

    public String getXcxShareQrCodeUrl() {
        return xcxShareQrCodeUrl;
    }

    public void setXcxShareQrCodeUrl(String xcxShareQrCodeUrl) {
        this.xcxShareQrCodeUrl = xcxShareQrCodeUrl;
    }

    public String getCompleteDownloadH5Url() {
        return completeDownloadH5Url;
    }

    public void setCompleteDownloadH5Url(String completeDownloadH5Url) {
        this.completeDownloadH5Url = completeDownloadH5Url;
    }
}
