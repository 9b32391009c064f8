/*
 * Shows the user's weight-loss target screen: the target figures with two animated progress bars,
 * four supervision counts, and a weight trend chart that switches between three periods. The
 * activity only asks its presenter for data and draws what comes back through the MyTargetView
 * callbacks showMyTargetData, showTargetOverseer and showWeightRrend. Target and overseer data are
 * fetched again in every onResume. The trend is loaded once in initData as type 1 and again
 * whenever a period button is tapped. The last target received is kept in mTargetBean so the share
 * dialog can open it from the circle flag or the menu popup.
 */
package com.zallalin.slimming.fans.activity

import androidx.core.content.ContextCompat

import com.alibaba.android.arouter.launcher.ARouter
import com.zallalin.slimming.R
import com.zallalin.slimming.base.ZmtMvpActivity
import com.zallalin.slimming.bean.MyTargetBean
import com.zallalin.slimming.bean.TargetOverseerBean
import com.zallalin.slimming.bean.WeightDataBean
import com.zallalin.slimming.dialog.CancelSureDialog
import com.zallalin.slimming.dialog.MyTargetDialog
import com.zallalin.slimming.dialog.popwindow.MyTargetPop
import com.zallalin.slimming.fans.mvp.model.MyTargetModel
import com.zallalin.slimming.fans.mvp.presenter.MyTargetPresenter
import com.zallalin.slimming.fans.mvp.view.MyTargetView
import com.zallalin.slimming.utils.ProgressAnimatorUtils
import com.zallalin.slimming.utils.UIUtil

import kotlinx.android.synthetic.main.activity_my_target.*
import com.alibaba.android.arouter.facade.annotation.Route
import com.beltetra.jgcodes.values.ARouterValues

@Route(path = ARouterValues.APP_MY_TARGET)
class MyTargetActivity : ZmtMvpActivity<MyTargetModel, MyTargetView, MyTargetPresenter>(), MyTargetView {

    /**
     * Null until the first showMyTargetData call, so a share dialog opened before data arrives
     * receives null.
     */
    var mTargetBean: MyTargetBean? = null

    override fun getLoadSirView(): Any? {
        return null
    }

    override fun getLayoutUI(): Int {
        return R.layout.activity_my_target
    }

    override fun initView() {
        mImmersionBar?.fitsSystemWindows(false)?.statusBarDarkFont(true)?.init()
        title_layout.setOnBackLinstener { finish() }
        title_layout.ivMenu1.setOnClickListener { showPop() }
        tv_circle_flag.setOnClickListener {
            MyTargetDialog(this, mTargetBean).show()
        }
        iv_target_edit.setOnClickListener { changeTarget() }
        // Each period button gives itself the filled drawable and white text, resets the other two
        // to the light drawable with color_00d1c1 text, then requests the trend: week sends type
        // 1, day sends 2 and month sends 3.
        tv_week.setOnClickListener {
            tv_week.setBackgroundResource(R.drawable.cornors_00d01_solid13)
            tv_week.setTextColor(ContextCompat.getColor(this, R.color.white))
            tv_day.setBackgroundResource(R.drawable.cornors_eafcfa_soild13)
            tv_day.setTextColor(ContextCompat.getColor(this, R.color.color_00d1c1))
            tv_month.setBackgroundResource(R.drawable.cornors_eafcfa_soild13)
            tv_month.setTextColor(ContextCompat.getColor(this, R.color.color_00d1c1))
            getWeightTrend(1)
        }
        tv_day.setOnClickListener {
            tv_week.setBackgroundResource(R.drawable.cornors_eafcfa_soild13)
            tv_week.setTextColor(ContextCompat.getColor(this, R.color.color_00d1c1))
            tv_day.setBackgroundResource(R.drawable.cornors_00d01_solid13)
            tv_day.setTextColor(ContextCompat.getColor(this, R.color.white))
            tv_month.setBackgroundResource(R.drawable.cornors_eafcfa_soild13)
            tv_month.setTextColor(ContextCompat.getColor(this, R.color.color_00d1c1))
            getWeightTrend(2)
        }
        tv_month.setOnClickListener {
            tv_week.setBackgroundResource(R.drawable.cornors_eafcfa_soild13)
            tv_week.setTextColor(ContextCompat.getColor(this, R.color.color_00d1c1))
            tv_day.setBackgroundResource(R.drawable.cornors_eafcfa_soild13)
            tv_day.setTextColor(ContextCompat.getColor(this, R.color.color_00d1c1))
            tv_month.setBackgroundResource(R.drawable.cornors_00d01_solid13)
            tv_month.setTextColor(ContextCompat.getColor(this, R.color.white))
            getWeightTrend(3)
        }
        // Opens the day record page for the date currently chosen in the trend chart, passed under
        // the day_record_date key.
        tv_to_day_record.setOnClickListener {
            ARouter.getInstance()
                .build("/activity/day/record")
                .withString("day_record_date",weightPathView.mChoseDate)
                .navigation()
        }
    }

    override fun initData() {

        // The first trend request uses type 1, the same code the week button sends.
        getWeightTrend(1)

    }

    /**
     * Runs on every return to the screen, so the target figures reflect changes made on pages
     * opened from here, such as the fill info page that changeTarget launches.
     */
    override fun onResume() {
        super.onResume()
        mPresenter?.getMyTarget()
        mPresenter?.getTargetOverseer()
    }

    /**
     * Wraps the period code in a single-entry map under the key type for the presenter.
     */
    private fun getWeightTrend(type: Int) {
        var map = mutableMapOf<String, Any>()
        map["type"] = type
        mPresenter?.getWeightTrend(map)
    }


    private fun showPop() {
        val myTargetPop = MyTargetPop(this)
        myTargetPop.showAsDropDown(pop_view, 0, UIUtil.dp2px(8f))
        myTargetPop.setItemclick(object : MyTargetPop.OnItemclick {
            override fun clickShareTarget() {
                MyTargetDialog(this@MyTargetActivity, mTargetBean).show()
            }

            override fun clickChangeTarget() {
                changeTarget()
            }

        })
    }

    /**
     * Asks for confirmation first, because the dialog text warns that adjusting the target starts
     * a new plan cycle. Only the confirm callback is handled, and it opens the fill info page with
     * type extra.
     */
    fun changeTarget() {
        val cancelSureDialog = CancelSureDialog(this)
        cancelSureDialog.show()
        cancelSureDialog.setTitle("调整减重目标将会开始新的计划周期 \n确定要调整吗？")
        cancelSureDialog.mClickListener = object : CancelSureDialog.IClickCancelSureListener {
            override fun onClickSure() {
                ARouter.getInstance()
                    .build("/health/fill/info")
                    .withString("type", "extra")
                    .navigation()
            }
        }
    }

    override fun showMyTargetData(targetBean: MyTargetBean) {
        mTargetBean = targetBean
        tv_target_weight_num.text = targetBean?.targetWeight
        tv_begin_weight.text = targetBean?.weight
        tv_current_weight.text = targetBean?.currentWeight
        tv_plan_day.text = targetBean?.expectedDay
        // The rates are truncated by toInt, so a weightRate of 45.8 shows 45% and sets the bar to
        // 45. The same applies to timeRate below.
        tv_loss_weight_progress.text = targetBean.weightRate.toInt().toString() + "%"
        ProgressAnimatorUtils.setProgress(pb_loss_weight, targetBean?.weightRate!!.toInt())
        tv_time_progress.text = targetBean.timeRate.toInt().toString() + "%"
        ProgressAnimatorUtils.setProgress(pb_time, targetBean?.timeRate!!.toInt())
        tv_progress_result.text = targetBean?.remark
    }

    override fun showTargetOverseer(overseerBean: TargetOverseerBean) {
        tv_overseer_hot_num.text = overseerBean?.heat
        tv_overseer_weight_num.text = overseerBean?.weight
        tv_overseer_food_num.text = overseerBean?.diet
        tv_overseer_exercise_num.text = overseerBean?.sport
    }

    override fun showWeightRrend(weightDataList: List<WeightDataBean>) {
        // Hands the list to the chart whose mChoseDate the day record button reads.
        weightPathView!!.setData(weightDataList)
    }


}
