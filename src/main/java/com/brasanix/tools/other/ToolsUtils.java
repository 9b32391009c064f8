/*
 * Gives the screen width through ToolScreenUtils, resizes a view in place, and reads the installed
 * app's version name.
 */
package com.brasanix.tools.other;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;

public class ToolsUtils {

    public static int getScreenWidth(Context context) {
        return ToolScreenUtils.getScreenWidth(context);
    }

    public static void setViewLayoutParams(View view, int width, int height) {
        // The view must already have layout params, for example from being added to a parent.
        // Setting the same object back makes the view lay out at the new size.
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = width;
        lp.height = height;
        view.setLayoutParams(lp);
    }

    /**
     * 当前应用的 versionName，取不到时为 ""
     */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
