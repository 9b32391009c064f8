// Stand-in for Umeng one-key login (com.umeng.umverify.UMVerifyHelper), which no registry serves and
// which needs a SIM and the carrier's network. This device's number is the JVM system property
// slimming.verify.phone: when set, the environment check passes and getLoginToken hands
// onTokenSuccess the token "umverify:" + that number (code 600000); when unset, both answer
// onTokenFailed (code 600008), so the app falls back to SMS login. Results arrive on the main
// thread, to whichever listener is set when they arrive. No login page is shown.
package com.umeng.umverify;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.umverify.listener.UMAuthUIControlClickListener;
import com.umeng.umverify.listener.UMTokenResultListener;
import com.umeng.umverify.view.UMAuthRegisterXmlConfig;
import com.umeng.umverify.view.UMAuthUIConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class UMVerifyHelper {
    /** The system property holding this device's phone number. */
    public static final String PHONE_PROPERTY = "slimming.verify.phone";

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private UMTokenResultListener mListener;

    private UMVerifyHelper(UMTokenResultListener listener) {
        mListener = listener;
    }

    public static UMVerifyHelper getInstance(Context context, UMTokenResultListener listener) {
        return new UMVerifyHelper(listener);
    }

    public void setAuthSDKInfo(String secretInfo) {
    }

    public void setAuthListener(UMTokenResultListener listener) {
        mListener = listener;
    }

    /** Answers code 600024 (available) when a number is set. */
    public void checkEnvAvailable(int type) {
        answer("600024", "终端支持认证", null);
    }

    public void getLoginToken(Context context, int timeout) {
        answer("600000", "获取token成功", "umverify:" + System.getProperty(PHONE_PROPERTY));
    }

    private void answer(final String code, final String msg, final String token) {
        String phone = System.getProperty(PHONE_PROPERTY);
        final boolean ok = phone != null && !phone.isEmpty();
        final JSONObject ret = new JSONObject();
        try {
            ret.put("code", ok ? code : "600008").put("msg", ok ? msg : "移动网络未开启").putOpt("token", ok ? token : null);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener == null) return;
                if (ok) mListener.onTokenSuccess(ret.toString());
                else mListener.onTokenFailed(ret.toString());
            }
        });
    }

    public void setUIClickListener(UMAuthUIControlClickListener listener) {
    }

    public void addAuthRegisterXmlConfig(UMAuthRegisterXmlConfig config) {
    }

    public void removeAuthRegisterXmlConfig() {
    }

    public void removeAuthRegisterViewConfig() {
    }

    public void setAuthUIConfig(UMAuthUIConfig config) {
    }

    public void quitLoginPage() {
    }

    public void hideLoginLoading() {
    }
}
