/*
 * Fills a full-screen share card with the user's weight-loss target from mTargetBean. With a null
 * bean the text fields get null and the title shows the literal "null" day count.
 */
package com.zallalin.slimming.dialog

import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.zallalin.slimming.R
import com.zallalin.slimming.bean.MyTargetBean
import com.zallalin.slimming.utils.ProgressAnimatorUtils

class MyTargetDialog(activity: FragmentActivity, var mTargetBean: MyTargetBean?) : BaseFullShareDialog(activity){
    override fun getContentId(): Int {
        return R.layout.dialog_my_target
    }

    override fun initData() {
        setBottomContent("姿美健康", "我的减重Flag 恭请监督")

        findViewById<TextView>(R.id.tv_target_title).text = "我的减重flag第${mTargetBean?.useDays}天"
        findViewById<TextView>(R.id.tv_target_weight_num).text = mTargetBean?.targetWeight
        findViewById<TextView>(R.id.tv_begin_weight).text = mTargetBean?.weight
        findViewById<TextView>(R.id.tv_current_weight).text = mTargetBean?.currentWeight
        findViewById<TextView>(R.id.tv_plan_day).text = mTargetBean?.expectedDay
        findViewById<TextView>(R.id.tv_loss_weight_progress).text = "${mTargetBean?.weightRate}%"
        mTargetBean?.weightRate?.let {
            // weightRate also drives the progress bar as an Int; when it is null the bar is left
            // as laid out.
            ProgressAnimatorUtils.setProgress(findViewById<ProgressBar>(R.id.pb_loss_weight), it.toInt())
        }
    }
}
