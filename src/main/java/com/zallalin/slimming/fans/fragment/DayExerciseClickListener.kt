/*
 * Handles clicks on the daily exercise card. When the clicked view's id is tv_finish, it opens the
 * /activity/food route with type "plan". Other ids do nothing once the base handler has run.
 */
package com.zallalin.slimming.fans.fragment

import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.zallalin.slimming.fans.utils.OnToolClickListener

/**
 * 运动计划点击
 */

class DayExerciseClickListener : OnToolClickListener() {
    override fun onClick(v: View?) {
        super.onClick(v)
        // The !! throws if onClick is ever called with a null view.
        when (v!!.id) {

            com.zallalin.slimming.R.id.tv_finish -> {

                ARouter.getInstance().build("/activity/food").withString("type","plan").navigation()//跳转到饮食运动计划
            }
        }
    }

}
