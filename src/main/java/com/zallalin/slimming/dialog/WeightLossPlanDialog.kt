/*
 * Shows a full-screen share dialog for a weight-loss plan. The plan figures and images are loaded
 * into the layout after a network request completes. BaseFullShareDialog supplies the layout id
 * through getContentId and calls initData. initData sets the bottom caption and starts the
 * request. The RxCallback then fills the views, or shows the server's message if the request
 * fails.
 */
package com.zallalin.slimming.dialog

import androidx.fragment.app.FragmentActivity
import android.widget.TextView

import com.bumptech.glide.Glide
import com.zallalin.slimming.R
import com.zallalin.slimming.bean.BaseBean
import com.zallalin.slimming.bean.WeightLossPlanBean
import com.zallalin.slimming.network.RetrofitHelper
import com.zallalin.slimming.network.RxCallback
import com.zallalin.slimming.utils.NumberUtils
import com.zallalin.slimming.utils.ToastUtils
import com.zallalin.slimming.view.RoundImageView

/**
 * desc   : 减重方案分享
 */
class WeightLossPlanDialog(activity: FragmentActivity) : BaseFullShareDialog(activity) {

    override fun getContentId(): Int {
        return R.layout.dialog_weight_loss_plan
    }

    /**
     * The request is started only after the caption is set. The plan fields stay at the layout's
     * defaults until onSuccess runs.
     */
    override fun initData() {
        setBottomContent("自信 源自健康", "我已经免费领取减重方案")
        getWeightLossPlan()
    }

    /**
     * No request body is sent, so the server chooses which plan comes back.
     */
    private fun getWeightLossPlan() {
        RetrofitHelper.getInstance().getWeightLossPlan(
            null,
            object : RxCallback<BaseBean<WeightLossPlanBean>>() {
                override fun onSuccess(result: BaseBean<WeightLossPlanBean>) {
                    // When isOk holds, the three heat values are formatted through
                    // NumberUtils.getHandleNumber. Glide loads the diet and sport images into the
                    // round image views using mActivity's lifecycle. Otherwise only result.message
                    // is toasted.
                    if (result.isOk) {
                        val planBean = result.data
                        findViewById<TextView>(R.id.tv_enerty_num).text =
                            NumberUtils.getHandleNumber(planBean.heatThreshold)
                        findViewById<TextView>(R.id.tv_exercise_num).text =
                            NumberUtils.getHandleNumber(planBean.sportHeat)
                        findViewById<TextView>(R.id.tv_food_eat_num).text =
                            NumberUtils.getHandleNumber(planBean.dietHeat)
                        Glide.with(mActivity).load(planBean.dietPlanImage)
                            .into(findViewById<RoundImageView>(R.id.iv_personal_food))
                        Glide.with(mActivity).load(planBean.sportPlanImage)
                            .into(findViewById<RoundImageView>(R.id.iv_personal_exercise))
                    } else {
                        ToastUtils.show(result.message)
                    }
                }
            })
    }
}
