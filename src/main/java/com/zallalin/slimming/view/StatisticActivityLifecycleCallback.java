/*
 * Forwards activity lifecycle events to the Umeng MobclickAgent so page time is counted without
 * each activity calling it. Resume reports the activity as entered and pause as left. Once
 * registered through Application.registerActivityLifecycleCallbacks it covers every activity of
 * the app; the other callbacks do nothing.
 */
package com.zallalin.slimming.view;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.umeng.analytics.MobclickAgent;

/**
 * 友盟页面统计：每个 Activity 的 resume/pause 上报给 MobclickAgent
 */
public class StatisticActivityLifecycleCallback implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityResumed(Activity activity) {
        MobclickAgent.onResume(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        MobclickAgent.onPause(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
