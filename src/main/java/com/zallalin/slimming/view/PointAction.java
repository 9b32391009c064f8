/*
 * The RxManager field is implicitly static final, so all implementers share it. clearPoint calls
 * clear on that one instance.
 */
package com.zallalin.slimming.view;

import android.app.Activity;

import com.miteria.common.baseRx.RxManager;

/**
 * 注销打点事件
 */
public interface PointAction {
    Activity getActivitys();
    RxManager mRxManager = new RxManager();

    default void clearPoint(){
        mRxManager.clear();
    }
}
