/*
 * Keeps one process-wide list of open Activities through a static instance. Activities are added
 * without duplicates and are removed either on their own or together with being finished.
 */
package com.zallalin.slimming.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用内打开的 Activity 栈
 */
public class ActivityManager {
    private static final ActivityManager sInstance = new ActivityManager();
    private final List<Activity> mActivities = new ArrayList<>();

    public static ActivityManager getInstance() {
        return sInstance;
    }

    public void addActivity(Activity activity) {
        if (!mActivities.contains(activity)) {
            mActivities.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    /**
     * 移出栈并关闭
     */
    public void finishActivity(Activity activity) {
        removeActivity(activity);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * 关闭除 cls 以外的所有 Activity
     */
    public void killActivityExclude(Class<?> cls) {
        // Iterates a copy because finishActivity removes entries from mActivities during the loop.
        // The class test is exact, so subclasses of cls are closed too.
        for (Activity activity : new ArrayList<>(mActivities)) {
            if (activity.getClass() != cls) {
                finishActivity(activity);
            }
        }
    }
}
