/*
 * Throttles clicks across the whole app using one static timestamp of the last allowed click.
 */
package com.zallalin.slimming.fans.utils;

public class ToolClickPointUtils {
    // 两次点击按钮之间的点击间隔不能少于500毫秒
    private static Long clickTime = 0L;
    
    public static boolean isAllowClick() {
        boolean bFlag = false;
        long currentTime = System.currentTimeMillis();
        // The first call is always allowed because clickTime starts at 0. A rejected click does
        // not update clickTime, so the 500 ms window is measured from the last allowed click. For
        // example, calls at 0, 300 and 600 ms after an allowed click return true, false and true.
        if (currentTime - clickTime > 500) {
            clickTime = currentTime;
            bFlag = true;
        } 
        
        return bFlag;
    }
}
