/*
 * Forwards add, remove and finish calls to the ActivityManager singleton, so both classes act on
 * one list.
 */
package com.zallalin.slimming.base;

import android.app.Activity;

/**
 * JGActivityBase 系列页面的入口，与 ActivityManager 共用同一个 Activity 栈
 */
public class JGActivityBaseManager {
    private static final JGActivityBaseManager sInstance = new JGActivityBaseManager();

    public static JGActivityBaseManager getInstance() {
        return sInstance;
    }

    public void addActivity(Activity activity) {
        ActivityManager.getInstance().addActivity(activity);
    }

    public static void removeActivity(Activity activity) {
        ActivityManager.getInstance().removeActivity(activity);
    }

    public static void killActivity(Activity activity) {
        // Removes the Activity from the list and finishes it unless it is already finishing.
        ActivityManager.getInstance().finishActivity(activity);
    }

    /**
     * 页面统计由 StatisticActivityLifecycleCallback 统一处理，这里不再重复上报
     */
    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}
