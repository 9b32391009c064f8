/*
 * Holds process-wide static settings that other tools classes read directly: a Context stored by
 * init, a debug flag and default tag that ToolLog checks on every call, two name strings, a
 * notice-print flag and a cache file. Each setter simply overwrites its field without validation,
 * and the change takes effect for later reads. init must run before getVersion, because getVersion
 * reads through the stored Context.
 */
package com.brasanix.tools;

import android.content.Context;

import com.brasanix.tools.other.ToolsUtils;
import com.brasanix.tools.sp.ToolSpUtils;

import java.io.File;

public class ToolsConfig {
    public static Context mContext;
    public static boolean mIsDebug = true;
    public static String mDebugTag = "tools_log";
    public static String mSPName = "tool_sp_name";
    public static String mSPCacheName = "data_cache";
    public static boolean mNoticePrint = true;


    public static File mCacheFile = null;

    /**
     * Keeps the given context as is, with no null check, and always returns true.
     */
    public static boolean init(Context context){
        mContext = context;

        return true;
    }

    /**
     * @param isDebug 是否开启调试模式
     * @Description 控制Log打印，默认开启true
     */
    public static boolean configDebug(boolean isDebug) {
        mIsDebug = isDebug;
        return mIsDebug;
    }



    /**
     * @Description 配置默认sdk debug tag
     */
    public static void configDefaultDebugTag(String tag) {
        mDebugTag = tag;
    }

    /**
     * @param name
     * @Description 如果有变动，最好在使用sdk之前调用，并且保证全局统一
     */
    public static void configSPName(String name) {
        mSPName = name;
    }

    public static void configNoticePrint(boolean isShow) {
        mNoticePrint = isShow;
    }


    public static void configCacheFile(File file) {
        mCacheFile = file;
    }


    /**
     * 当前应用的 versionName，作为请求头 myjk-version
     */
    public static String getVersion() {
        // Passes whatever init stored, which is null if init has not been called yet.
        return ToolsUtils.getVersionName(mContext);
    }

    public static void test() {
        ToolSpUtils.getString("token");
    }
}
