/*
 * Reads the screen metrics of an Activity's default display into a new DisplayMetrics; the status
 * bar height comes from ToolScreenUtils.
 */
package com.brasanix.tools.auto;

import android.app.Activity;
import android.util.DisplayMetrics;

import com.brasanix.tools.other.ToolScreenUtils;

public class WindowUtils {

    public static DisplayMetrics getScreenSize(Activity act) {
        DisplayMetrics dm = new DisplayMetrics();
        act.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm;
    }

    public static int getStatusHeight(Activity act) {
        return ToolScreenUtils.getStatusHeight(act);
    }
}
