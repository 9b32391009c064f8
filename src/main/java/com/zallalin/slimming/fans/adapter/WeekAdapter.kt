/*
 * Draws one vertical progress bar per weekly weight entry and animates it to the entry's progress
 * through ProgressAnimatorUtils. Predicted entries switch to a hollow-style drawable. Tapping any
 * bar may route to the weight record screen.
 */
package com.zallalin.slimming.fans.adapter

import android.widget.ProgressBar

import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zallalin.slimming.R
import com.zallalin.slimming.bean.WeekBean
import com.zallalin.slimming.utils.ProgressAnimatorUtils
import com.zallalin.slimming.utils.TargetPermissionUtils

/**
 * 本周体重
 */
class WeekAdapter : BaseQuickAdapter<WeekBean.DataBean, BaseViewHolder>(R.layout.item_week) {
    override fun convert(helper: BaseViewHolder, item: WeekBean.DataBean) {
        val progress = helper.getView<ProgressBar>(R.id.pb_weight)
        ProgressAnimatorUtils.setProgress(progress, item.progress)
        // The predicted flag picks the empty-style layer list, and every other entry gets the
        // filled one.
        if (item.isPredictFlag) {
            progress.progressDrawable = mContext.resources.getDrawable(R.drawable.layer_list_progress_empty_vertical)
        } else {
            progress.progressDrawable = mContext.resources.getDrawable(R.drawable.layer_list_progress_vertical)
        }
        helper.itemView.setOnClickListener {
            //点击跳转 体重 称量记录
            if (TargetPermissionUtils.isSetTarget()) {
                ARouter.getInstance().build("/activity/weight/record").navigation()
            }
        }
    }
}
