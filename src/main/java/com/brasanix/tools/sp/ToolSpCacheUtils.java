/*
 * Gives static key-value access to a SharedPreferences file named by ToolsConfig.mSPCacheName,
 * kept apart from the main preferences file. Reads return false or an empty string when a key is
 * absent. Each write commits synchronously before returning.
 */
package com.brasanix.tools.sp;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.brasanix.tools.ToolsConfig;

import java.util.Map;

/**
 * 单例缓存存储
 */
public class ToolSpCacheUtils {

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

    public static void setString(String key, String value) {
        // Null is stored as an empty string, so getString cannot tell a null write from a missing
        // key.
        String v = TextUtils.isEmpty(value) ? "" : value;
        ToolSpCacheUtilsPreferences.sSharedPreferences.edit().putString(key, v).commit();

    }

    /**
     * 清空信息
     */
    public static void clear() {
        ToolSpCacheUtilsPreferences.sSharedPreferences.edit().clear().commit();
    }


    private static class ToolSpCacheUtilsPreferences {
        /**
         * The file is opened lazily, the first time this holder class is touched.
         * ToolsConfig.mContext must therefore be set before any method here runs.
         */
        static SharedPreferences sSharedPreferences = ToolsConfig.mContext.getSharedPreferences(ToolsConfig.mSPCacheName, Context.MODE_PRIVATE);
    }

    private ToolSpCacheUtils() {
    }
}
