/*
 * Provides dp/px conversion and text measurement that take their context from
 * ToolsConfig.mContext, so they work only once that field holds a context.
 */
package com.zallalin.slimming.utils;

import android.graphics.Paint;

import com.brasanix.tools.ToolsConfig;
import com.brasanix.tools.other.ToolDensity;

/**
 * 不需要传 Context 的尺寸换算，使用应用的 Context
 */
public class UIUtil {

    public static float dp2pxF(float dpValue) {
        return ToolDensity.dp2pxF(ToolsConfig.mContext, dpValue);
    }

    public static int dp2px(float dpValue) {
        return ToolDensity.dip2px(ToolsConfig.mContext, dpValue);
    }

    public static int px2dp(int px) {
        // Divides by the pixel size of one dp, then rounds: 100 px at 3 px per dp is 33.33, plus
        // 0.5, truncated to 33.
        return (int) (px / ToolDensity.dp2pxF(ToolsConfig.mContext, 1f) + 0.5f);
    }

    public static int getTextWidth(Paint paint, String text) {
        // measureText returns a float width in pixels, and the cast truncates any fraction.
        return (int) paint.measureText(text);
    }
}
