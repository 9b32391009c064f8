// Stand-in for Umeng push (com.umeng.message.PushAgent). The served com.umeng.umsdk:push 6.0.1 needs
// native libraries and Umeng's push servers, which a Robolectric run has not: register() answers
// onSuccess on the main thread with this install's device token (made once, kept in preferences).
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class PushAgent {
    private static PushAgent sInstance;
    private final Context mContext;

    private PushAgent(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (sInstance == null) sInstance = new PushAgent(context);
        return sInstance;
    }

    /** Umeng counts app starts here; nothing to do without its servers. */
    public void onAppStart() {
    }

    public void register(final IUmengRegisterCallback callback) {
        SharedPreferences prefs = mContext.getSharedPreferences("umeng_push_stand_in", Context.MODE_PRIVATE);
        final String token = prefs.getString("device_token", UUID.randomUUID().toString().replace("-", ""));
        prefs.edit().putString("device_token", token).apply();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(token);
            }
        });
    }
}
