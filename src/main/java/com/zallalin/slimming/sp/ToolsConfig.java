/*
 * Holds app-wide settings as public static fields that the config methods overwrite; init only
 * stores the context, which ToolSpCacheUtils reads when it first opens its preferences file.
 */
package com.zallalin.slimming.sp;

import android.content.Context;

import com.brasanix.tools.sp.ToolSpUtils;

import java.io.File;

/**
 * tools config
 */

public class ToolsConfig {
    /**
     * Null until init is called; the preferences holder in ToolSpCacheUtils needs it set before
     * its first use.
     */
    public static Context mContext;
    public static boolean mIsDebug = true;
    public static String mDebugTag = "tools_log";
    public static String mSPName = "tool_sp_name";
    /**
     * File name that ToolSpCacheUtils opens; configSPName changes mSPName, not this one.
     */
    public static String mSPCacheName = "data_cache";
    public static boolean mNoticePrint = true;
    public static File mCacheFile = null;

    /**
     * @param context
     * @return 返回是否初始化成功
     */
    public static boolean init(Context context) {
        // Always reports success, whatever context is passed.
        mContext = context;
        return true;
    }

    /**
     * @param isDebug
     * @return 返回传入的调试开关
     */
    public static boolean configDebug(boolean isDebug) {
        mIsDebug = isDebug;
        return isDebug;
    }

    /**
     * @param tag
     * 配置默认的debug  tag
     */
    public static void configDefaultDebugTag(String tag) {
        mDebugTag = tag;
    }

    /**
     * @param name
     * 配置spname
     */
    public static void configSPName(String name) {
        mSPName = name;
    }

    /**
     * @param isShow
     * 配置提示是否显示
     */
    public static void configNoticePrint(boolean isShow) {
        mNoticePrint = isShow;
    }

    /**
     * @param cacheFile
     * 配置缓存文件
     */
    public static void configCacheFile(File cacheFile) {
        mCacheFile = cacheFile;
    }

    public static void test() {
        ToolSpUtils.getString("token");
    }

}
