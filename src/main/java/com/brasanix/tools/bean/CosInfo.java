/*
 * Serializable holder for four string settings (bucket, app id, secret id and region), each
 * defaulting to an empty string. Its getters and setters read and write the public fields
 * directly.
 */
package com.brasanix.tools.bean;

import java.io.Serializable;

/**
 * @Description cos配置信息
 */
public class CosInfo implements Serializable {

    //空间段
    public String bucket = "";
    //appid
    public String appID = "";
    //secretID
    public String secretID = "";
    //地区
    public String region = "";

    public CosInfo() {

    }

    /**
     * Assigns the arguments as given, so a null argument replaces the empty default.
     */
    public CosInfo(String bucket, String appID, String secretID, String region) {
        this.bucket = bucket;
        this.appID = appID;
        this.secretID = secretID;
        this.region = region;
    }

    public String getBucket() {
        return bucket;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public String getAppID() {
        return appID;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }

    public String getSecretID() {
        return secretID;
    }

    public void setSecretID(String secretID) {
        this.secretID = secretID;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }
}
