/*
 * Each overload ends in ToolsToast.toast with a plain string. The resource-id overload first
 * resolves its text through the shared ToolsConfig.mContext.
 */
package com.zallalin.slimming.utils;

import com.brasanix.tools.ToolsConfig;
import com.brasanix.tools.other.ToolsToast;

/**
 * 提示统一走 ToolsToast（居中显示），duration 不区分长短
 */
public class ToastUtils {

    public static void show(String message) {
        ToolsToast.toast(message);
    }

    public static void show(String message, int duration) {
        ToolsToast.toast(message);
    }

    public static void show(int resId, int duration) {
        ToolsToast.toast(ToolsConfig.mContext.getString(resId));
    }
}
