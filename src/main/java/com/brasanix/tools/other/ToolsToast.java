/*
 * Shows long, centred toasts using the global context held in ToolsConfig. toast() is the
 * switchable variant and does nothing unless ToolsConfig.mNoticePrint is true.
 */
package com.brasanix.tools.other;

import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.brasanix.tools.ToolsConfig;

public class ToolsToast {
    /**
     * 强制显示的文本
     */
    public static void mustToast(String message) {
        // Null or empty text shows nothing, and any exception thrown while building or showing the
        // toast is swallowed.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        try {
            Toast toast = Toast.makeText(ToolsConfig.mContext, message, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } catch (Exception e) {
        }
    }

    public static void toast(String message) {
        if (!ToolsConfig.mNoticePrint) return;
        mustToast(message);
    }
}
