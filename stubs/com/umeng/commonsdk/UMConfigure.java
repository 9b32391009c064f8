// Stand-in for Umeng's common SDK set-up (com.umeng.commonsdk.UMConfigure of com.umeng.umsdk:common). The
// served 9.5.6 classes carry invalid stack-map frames, so the JVM refuses them under Robolectric, and its
// reports go to Umeng's servers: preInit only keeps the app key and channel.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    public static String appKey, channel;

    public static void preInit(Context context, String appKey, String channel) {
        UMConfigure.appKey = appKey;
        UMConfigure.channel = channel;
        Log.i("UMConfigure", "preInit " + appKey + " " + channel);
    }
}
