/*
 * Shows a full-screen share dialog for a reached weight goal. It fills in the weight lost and the
 * days used from two strings saved through ToolSpUtils.
 */
package com.zallalin.slimming.dialog

import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.brasanix.tools.sp.ToolSpUtils
import com.zallalin.slimming.R

/**
 * desc   : 减重成功
 */
class WeightLossSuccessDialog(activity: FragmentActivity) : BaseFullShareDialog(activity) {

    override fun getContentId(): Int {
        return R.layout.dialog_weight_loss_success
    }

    /**
     * The values are read from storage, not passed in, so they must be saved under these keys
     * before the dialog is shown.
     */
    override fun initData() {
        setBottomContent("自信 源自健康", "我在轻盈生活完成了减重目标")
        findViewById<TextView>(R.id.tv_loss_weight).text =
            ToolSpUtils.getString("sp_weight_loss_success_weight")
        findViewById<TextView>(R.id.tv_use_day).text =
            ToolSpUtils.getString("sp_weight_loss_success_time")
    }
}
