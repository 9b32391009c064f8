/*
 * Reads the running app's versionCode from PackageManager and falls back to 0 when the lookup of
 * its own package name fails.
 */
package com.zallalin.slimming.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackInfoUtils {

    /**
     * 当前应用的 versionCode，取不到时为 0
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
