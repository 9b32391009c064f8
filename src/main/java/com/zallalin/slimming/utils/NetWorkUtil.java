/*
 * Reports whether the device has an active network that says it is available; no active network
 * gives false.
 */
package com.zallalin.slimming.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络工具类
 */
public class NetWorkUtil {

    /**
     * 判断网络是否可用
     * @param context 上下文
     * @return 连通性
     */
    public static boolean IsCanConnectNet(Context context) {
        ConnectivityManager cManager;
        // Needs a non-null context; the cast holds because CONNECTIVITY_SERVICE returns a
        // ConnectivityManager.
        cManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cManager.getActiveNetworkInfo();
        if (info != null && info.isAvailable()) {
            return true;
        }
        return false;
    }
}
