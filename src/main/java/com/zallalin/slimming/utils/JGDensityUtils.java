/*
 * Converts dp and sp values to pixels. The dp methods delegate to ToolDensity, while spToPx uses
 * the display's scaledDensity, so its result follows the user's font scale.
 */
package com.zallalin.slimming.utils;

import android.content.Context;

import com.brasanix.tools.other.ToolDensity;

public class JGDensityUtils {

    public static int dip2px(Context context, float dpValue) {
        return ToolDensity.dip2px(context, dpValue);
    }

    public static int dpToPx(int dp, Context context) {
        return ToolDensity.dpToPx(dp, context);
    }

    public static int spToPx(int sp, Context context) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 14 sp at
        // scaledDensity 2.75 is 38.5, which becomes 39.
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
