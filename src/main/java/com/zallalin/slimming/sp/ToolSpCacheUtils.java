/*
 * Stores flags and strings in one private SharedPreferences file named by
 * ToolsConfig.mSPCacheName; every method uses the instance from the nested holder and commits
 * writes synchronously.
 */
package com.zallalin.slimming.sp;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Map;

/**
 * Sharedpreference  工具类
 */

public class ToolSpCacheUtils {
    private ToolSpCacheUtils() {
    }

    public static boolean isStatus(String markName) {
        return ToolSpCacheUtilsPreferences.sSharedPreferences.getBoolean(markName, false);
    }

    public static void setStatus(String markName, boolean mark) {
        ToolSpCacheUtilsPreferences.sSharedPreferences.edit().putBoolean(markName, mark).commit();
    }

    public static String getString(String key) {
        return ToolSpCacheUtilsPreferences.sSharedPreferences.getString(key, "");
    }

    public static Map<String, ?> getAllMap() {
        return ToolSpCacheUtilsPreferences.sSharedPreferences.getAll();
    }

    /**
     * Null or empty values become empty string, so they read back exactly like a missing key.
     */
    public static void setString(String key, String value) {
        if (TextUtils.isEmpty(value)) {
            value = "";
        }
        ToolSpCacheUtilsPreferences.sSharedPreferences.edit().putString(key, value).commit();
    }


    public static void clear() {
        ToolSpCacheUtilsPreferences.sSharedPreferences.edit().clear().commit();
    }

    /**
     * Its field is built on the first call of any method here, so ToolsConfig.init must run first;
     * later cache name changes are ignored.
     */
    private static class ToolSpCacheUtilsPreferences {
        //获取SharedPreferences
        static SharedPreferences sSharedPreferences = ToolsConfig.mContext.getSharedPreferences(ToolsConfig.mSPCacheName, Context.MODE_PRIVATE);
    }
}
