/*
 * Global click throttle: one static timestamp, shared by every caller, allows an action only when
 * more than 500 ms have passed since the last allowed one.
 */
package com.brasanix.tools.other;

public class ToolClickPointUtils {
    private static Long clickTime = 0l;

    /**
     * 判断是否允许执行下一条命令
     *
     * @return 1，true 则为允许；  2，false 为不允许执行
     */
    public static boolean isAllowClick() {
        long nowTime = System.currentTimeMillis();
        // A refused call leaves the timestamp unchanged. For example, after an allowed call at
        // 1000, a call at 1400 is refused and a call at 1501 is allowed.
        if ((nowTime - clickTime) > 500) {
            clickTime = nowTime;
            return true;
        }
        return false;
    }

}
