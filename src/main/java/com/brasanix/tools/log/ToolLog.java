/*
 * Wraps Android Log at four levels and writes only while ToolsConfig.mIsDebug is true. The flag is
 * read at each call, so configDebug takes effect immediately. The overloads without a tag use
 * ToolsConfig.mDebugTag, which is also read at call time.
 */
package com.brasanix.tools.log;

import android.util.Log;

import com.brasanix.tools.ToolsConfig;

public class ToolLog {
    public static void i(String tag, String msg) {
        if (ToolsConfig.mIsDebug) {
            Log.i(tag, generateMsg(msg));
        }
    }

    public static void i(String msg) {
        i(ToolsConfig.mDebugTag, msg);
    }

    public static void d(String tag, String msg) {
        if (ToolsConfig.mIsDebug) {
            Log.d(tag, generateMsg(msg));
        }
    }

    public static void d(String msg) {
        d(ToolsConfig.mDebugTag, msg);
    }

    public static void e(String tag, String msg) {
        if (ToolsConfig.mIsDebug) {
            Log.e(tag, generateMsg(msg));
        }
    }

    public static void e(String msg) {
        e(ToolsConfig.mDebugTag, msg);
    }

    public static void w(String tag, String msg) {
        if (ToolsConfig.mIsDebug) {
            Log.w(tag, generateMsg(msg));
        }
    }

    public static void w(String msg) {
        w(ToolsConfig.mDebugTag, msg);
    }

    /**
     * Surrounds each message with newlines so that its text starts on its own line in the log
     * output.
     */
    private static String generateMsg(String msg) {
        return "\n" + msg + "\n";
    }
}
