/*
 * Converts dp to pixels by multiplying by the density of the context's display metrics.
 */
package com.brasanix.tools.other;

import android.content.Context;

/**
 * dp 与 px 换算，其余尺寸工具类（ToolScreenUtils、JGDensityUtils、UIUtil）都委托到这里
 */
public class ToolDensity {

    public static float dp2pxF(Context context, float dpValue) {
        return dpValue * context.getResources().getDisplayMetrics().density;
    }

    /**
     * 四舍五入到整数像素
     */
    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before truncating rounds positive values: 10 dp at density 2.75 gives 27.5,
        // plus 0.5 is 28.0, so the result is 28.
        return (int) (dp2pxF(context, dpValue) + 0.5f);
    }

    public static int dpToPx(int dp, Context context) {
        return dip2px(context, dp);
    }
}
