/*
 * Reads screen size and status bar height from the resources' display metrics; dp2px forwards to
 * ToolDensity.
 */
package com.brasanix.tools.other;

import android.app.Activity;
import android.content.Context;

public class ToolScreenUtils {

    public static int dp2px(Context context, float dpValue) {
        return ToolDensity.dip2px(context, dpValue);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 状态栏高度（px），系统未定义时为 0
     */
    public static int getStatusHeight(Activity activity) {
        // getIdentifier looks the dimension up by name in the android package and returns 0 when
        // it is not there, which selects the 0 result.
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? activity.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
