/*
 * Returns whether the "TARGET" flag is stored. When the flag is missing, it first navigates to
 * "/health/fill/info" through ARouter and then returns false, so callers only need to stop their
 * own action.
 */
package com.zallalin.slimming.utils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brasanix.tools.sp.ToolSpUtils;

/**
 * @describe 是否设置好目标信息
 */
public class TargetPermissionUtils {

    public static boolean isSetTarget() {
        if (ToolSpUtils.getMark("TARGET")) {
            return true;
        } else {
            ARouter.getInstance().build("/health/fill/info").navigation();
        }
        return false;
    }
}
