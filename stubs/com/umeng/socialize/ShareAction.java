// Stand-in for Umeng share's ShareAction (com.umeng.socialize), which no registry serves and which
// needs the WeChat/QQ/Weibo apps: share() logs the platform, media and text it was given, keeps
// them in ShareAction.lastShare for a test to read back, and answers the callback on the main
// thread with onStart and onResult, as for a completed share.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;

public class ShareAction {
    /** The last share made, or null. */
    public static volatile ShareAction lastShare;

    private SHARE_MEDIA mPlatform;
    private BaseMediaObject mMedia;
    private String mText;
    private UMShareListener mListener;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction withMedia(BaseMediaObject media) {
        mMedia = media;
        return this;
    }

    public ShareAction withText(String text) {
        mText = text;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    public SHARE_MEDIA getPlatform() {
        return mPlatform;
    }

    public BaseMediaObject getMedia() {
        return mMedia;
    }

    public String getText() {
        return mText;
    }

    public void share() {
        Log.i("ShareAction", "share to " + mPlatform + ": " + mMedia + ", text=" + mText);
        lastShare = this;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mListener == null) return;
                mListener.onStart(mPlatform);
                mListener.onResult(mPlatform);
            }
        });
    }
}
