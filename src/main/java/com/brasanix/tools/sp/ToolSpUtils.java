/*
 * Gives static typed access to the app's main SharedPreferences file, named by
 * ToolsConfig.mSPName, plus helpers for the privacy-agreement flag and the login state. Two lazily
 * created holders open that same file name with different modes. Most getters go through the
 * private-mode holder, while the setters, getStringSet and clearLoginUser go through the
 * append-mode one. Every write commits synchronously. A missing key reads as false, an empty
 * string, zero, null for string sets, or the caller's default for longs.
 */
package com.brasanix.tools.sp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.brasanix.tools.ToolsConfig;

import java.util.HashSet;
import java.util.Set;

/**
 * 保存在手机里面的文件名
 */
public class ToolSpUtils {

    public static boolean getMark(String markName) {
        return ToolSpUtilsHorder_PRIVATE.sSharedPreferences.getBoolean(markName, false);
    }

    public static boolean getMark(String markName, boolean defValue) {
        return ToolSpUtilsHorder_PRIVATE.sSharedPreferences.getBoolean(markName, defValue);
    }

    public static void setMark(String markName, boolean mark) {
        ToolSpUtilsHorder_APPEND.sSharedPreferences.edit().putBoolean(markName, mark).commit();
    }

    public static String getString(String key) {
        return ToolSpUtilsHorder_PRIVATE.sSharedPreferences.getString(key, "");
    }

    public static void setString(String key, String value) {
        // Null becomes an empty string before it is stored, matching the empty default returned by
        // getString.
        String v = TextUtils.isEmpty(value) ? "" : value;
        ToolSpUtilsHorder_APPEND.sSharedPreferences.edit().putString(key, v).commit();
    }

    public static int getInt(String key) {
        return ToolSpUtilsHorder_PRIVATE.sSharedPreferences.getInt(key, 0);
    }

    public static void setInt(String key, int value) {
        ToolSpUtilsHorder_APPEND.sSharedPreferences.edit().putInt(key, value).commit();
    }

    public static long getLong(String key, Long dValue) {
        // dValue is unboxed, so it must not be null; the same holds for value in setLong.
        return ToolSpUtilsHorder_PRIVATE.sSharedPreferences.getLong(key, dValue);
    }

    public static void setLong(String key, Long value) {
        ToolSpUtilsHorder_APPEND.sSharedPreferences.edit().putLong(key, value).commit();
    }

    public static void removeString(String key) {
        ToolSpUtilsHorder_PRIVATE.sSharedPreferences.edit().remove(key).commit();
    }


    /**
     * 设置缓存集合
     */
    public static void setStringSet(String key, HashSet value) {
        // A null or empty set is ignored, so this method cannot clear an existing set. Use
        // removeString to drop the key.
        if (value == null || value.isEmpty()) {
            return;
        }
        ToolSpUtilsHorder_APPEND.sSharedPreferences.edit().putStringSet(key, value).commit();
    }

    public static Set getStringSet(String key) {
        return ToolSpUtilsHorder_APPEND.sSharedPreferences.getStringSet(key, null);
    }


    private static final String PRIVACY_STATUS = "dialog_privacy_show_status";

    /**
     * 保存同意协议状态
     */
    public static void setPrivacyStatus(boolean isShow) {
        ToolSpUtils.setMark(PRIVACY_STATUS, isShow);
    }

    /**
     * 读取同意协议状态
     */
    public static boolean getPrivacyStatus() {
        return ToolSpUtils.getMark(PRIVACY_STATUS);
    }

    public static boolean getIsLogin() {
        return ToolSpUtils.getMark(SPKey.IS_LOGIN);
    }


    /**
     * 清除用户信息
     */
    public static boolean clearLoginUser() {
        // Both changes go into one commit. The commit result is not checked, and the method
        // returns true regardless. Other keys, such as SPKey.TOKEN, keep their values.
        ToolSpUtilsHorder_APPEND.sSharedPreferences.edit()
                .putBoolean(SPKey.IS_LOGIN, false)
                .putString(SPKey.MYJK_TOKEN, "")
                .commit();
        return true;
    }

    /**
     * 追加模式保存
     */
    private static class ToolSpUtilsHorder_APPEND {
        /**
         * Both holders are initialised on first use, so ToolsConfig.mContext and
         * ToolsConfig.mSPName must be set before the first call.
         */
        @SuppressLint("WrongConstant")
        static SharedPreferences sSharedPreferences = ToolsConfig.mContext.getSharedPreferences(ToolsConfig.mSPName, Context.MODE_APPEND);
    }

    /**
     * 私有保存
     */
    private static class ToolSpUtilsHorder_PRIVATE {
        static SharedPreferences sSharedPreferences = ToolsConfig.mContext.getSharedPreferences(ToolsConfig.mSPName, Context.MODE_PRIVATE);
    }

    private ToolSpUtils() {
    }
}
