/*
 * Records water intake: a ruler picks an amount, the add button sends it through the presenter,
 * and an animated gauge shows progress toward the recommended daily amount. initData asks for the
 * current totals, which come back through showDrinkData. After a successful insert, the activity
 * adds the sent amount to its cached DrinkBean and redraws instead of fetching again, so addWater
 * must hold the value captured at click time. The add button stays disabled while a request is
 * pending until canClick re-enables it.
 */
package com.zallalin.slimming.fans.activity

import android.view.View

import com.gyf.barlibrary.ImmersionBar
import com.zallalin.slimming.R
import com.zallalin.slimming.base.ZmtMvpActivity
import com.zallalin.slimming.bean.DrinkBean
import com.zallalin.slimming.fans.mvp.model.RecordDrinkModel
import com.zallalin.slimming.fans.mvp.presenter.RecordDrinkPresenter
import com.zallalin.slimming.fans.mvp.view.RecordDrinkView
import com.zallalin.slimming.fans.utils.OnToolClickListener
import com.zallalin.slimming.utils.HttpUtils
import com.zallalin.slimming.utils.NumberUtils

import kotlin.math.roundToInt

import kotlinx.android.synthetic.main.activity_record_drinking.*
import com.alibaba.android.arouter.facade.annotation.Route
import com.beltetra.jgcodes.values.ARouterValues

@Route(path = ARouterValues.APP_RECORD_DRINKING)
class RecordDrinkingActivity : ZmtMvpActivity<RecordDrinkModel, RecordDrinkView, RecordDrinkPresenter>(), RecordDrinkView {

    /**
     * Cached totals, replaced by each showDrinkData call and updated locally after inserts.
     */
    var mDrinkBean= DrinkBean()
    var addWater:Int=0

    override fun getLoadSirView(): Any? {
        return null
    }

    override fun getLayoutUI(): Int {
        return R.layout.activity_record_drinking
    }

    override fun initView() {
        ImmersionBar.with(this)?.statusBarColor(R.color.color_00d1c1)?.fitsSystemWindows(true)?.statusBarDarkFont(false)?.init()
        titleBar.setOnBackLinstener { finish() }
        setOnClickListener()
        drinking.startAnimation()
        setHorizontalBottomScaleView()
    }




    private fun setHorizontalBottomScaleView() {
        horizontal_bottom_scale_view.setRange(10f, 300f)//区间值
        horizontal_bottom_scale_view.setOriginValue(20f)//默认值
        horizontal_bottom_scale_view.setUnit("ml");

        // Matches the origin value of 20, because the label shows the ruler value times ten.
        tv_ruler_num.setText("200")

        // For example, a ruler value of 25.04 becomes 250.4 and rounds to 250.
        horizontal_bottom_scale_view.setOnValueChangeListener{
            value ->
            tv_ruler_num.setText((value * 10).roundToInt().toString())
        }

    }

    override fun initData() {
        mPresenter?.getDrinkData()
    }


    override fun showDrinkData(drinkBean: DrinkBean) {
        this.mDrinkBean=drinkBean
        tv_target.text="您的饮水目标"+NumberUtils.getHandleNumber(drinkBean.recommendWater)+"ml"
        // Over target shows 0 remaining and a full gauge. Otherwise the remaining amount is
        // recommend minus total and the gauge fraction is total over recommend: 2000 and 500 give
        // 1500 and 0.25, and equal values give 0 and 1.
        if (drinkBean.waterTotalMl.toFloat()>drinkBean.recommendWater.toFloat()){
            tv_num.text = "0"
            drinking.setPercent(1f)
        }else {
            tv_num.text = NumberUtils.getHandleNumber(drinkBean.recommendWater-drinkBean.waterTotalMl.toFloat())
            drinking.setPercent(drinkBean.waterTotalMl.toFloat()/drinkBean.recommendWater.toFloat())
        }
    }

    override fun insertDrinkWaterSuccess() {
        horizontal_bottom_scale_view.setOriginValue(20f)
        tv_ruler_num.text="200"
        horizontal_bottom_scale_view.reset()
        // Updates the total locally with the amount captured in the click handler; the server
        // total is not read again.
        this.mDrinkBean.waterTotalMl=this.mDrinkBean.waterTotalMl+addWater
        showDrinkData(this.mDrinkBean)
    }

    override fun canClick() {
        iv_add_drinking.isClickable=true
    }

    override fun cannotClick() {
        iv_add_drinking.isClickable=false
    }

    private val clicker = object : OnToolClickListener() {
        override fun onClick(v: View) {
            super.onClick(v)
            when (v.id) {
                R.id.iv_add_drinking ->{
                    // Disabled before the request, so repeated taps cannot send duplicates while
                    // one is in flight.
                    cannotClick()
                    // The label only ever holds digits from roundToInt or the 200 default, so
                    // toInt yields the millilitres to send.
                    addWater= tv_ruler_num.text.toString().toInt()
                    val map: MutableMap<String?, Any?> = LinkedHashMap()
                    map["drinkWater"] = addWater
                    map["drinkUint"] = 0
                    val body = HttpUtils.getRequestBody(map)
                    mPresenter?.insertDrinkWater(body)
                }
            }
        }
    }

    private fun setOnClickListener() {
        iv_add_drinking.setOnClickListener(this.clicker)
    }


}
