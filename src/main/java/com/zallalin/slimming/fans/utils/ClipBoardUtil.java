/*
 * Writes plain text to the system clipboard through the application Context kept in ToolsConfig.
 */
package com.zallalin.slimming.fans.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.brasanix.tools.ToolsConfig;

/**
 * 系统剪贴板（使用应用 Context）
 */
public class ClipBoardUtil {

    public static void copy(String text) {
        clipboard().setPrimaryClip(ClipData.newPlainText(null, text));
    }

    public static void clear() {
        // Clearing writes an empty plain-text clip rather than removing the clip.
        copy("");
    }

    private static ClipboardManager clipboard() {
        // Looked up on every call, so ToolsConfig.mContext must be set before first use.
        return (ClipboardManager) ToolsConfig.mContext.getSystemService(Context.CLIPBOARD_SERVICE);
    }
}
