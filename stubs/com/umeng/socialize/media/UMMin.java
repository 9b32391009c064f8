// Stand-in for Umeng share's UMMin (com.umeng.socialize.media), which no registry serves: a WeChat
// mini-program page to share, with a web link for older clients.
package com.umeng.socialize.media;

public class UMMin extends BaseMediaObject {
    private String mPath, mUserName;

    public UMMin(String url) {
        mUrl = url;
    }

    public void setPath(String path) {
        mPath = path;
    }

    public void setUserName(String userName) {
        mUserName = userName;
    }

    public String getPath() {
        return mPath;
    }

    public String getUserName() {
        return mUserName;
    }

    @Override
    public String toString() {
        return super.toString() + "{path=" + mPath + ", userName=" + mUserName + "}";
    }
}
