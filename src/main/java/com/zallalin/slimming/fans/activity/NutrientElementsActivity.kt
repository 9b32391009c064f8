/*
 * Shows a detail screen for one of three kinds of item, chosen by the "detail_type" intent extra,
 * and asks the presenter for its data using the "detail_id" extra as the only "id" parameter.
 * initView decides which sections are visible, attaches adapters only to the lists that mode uses,
 * and calls one of three presenter requests. The result comes back through showFoodDetail,
 * showSportDetail or showElementDetail, which fill the shared header views and the section lists.
 * foodEnergy is kept between showFoodDetail and onEnergySelect so the two unit buttons can redraw
 * the energy figure without another request. A MotionLayout listener keeps the expand/collapse
 * label and arrow in step with the nutrient panel's state.
 */
package com.zallalin.slimming.fans.activity

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.zallalin.slimming.R
import com.zallalin.slimming.base.ZmtMvpActivity
import com.zallalin.slimming.bean.ElementDetailBean
import com.zallalin.slimming.bean.FoodDetailBean
import com.zallalin.slimming.bean.NutrientElementBean
import com.zallalin.slimming.bean.SportDetailBean
import com.zallalin.slimming.bean.SugarAndFoodBean
import com.zallalin.slimming.dialog.FoodLightColorDailog
import com.zallalin.slimming.dialog.NRVDesDialog
import com.zallalin.slimming.fans.adapter.FatBurningAdapter
import com.zallalin.slimming.fans.adapter.FoodIncludeAdapter
import com.zallalin.slimming.fans.adapter.NutrimentElementAdapter
import com.zallalin.slimming.fans.adapter.SugarAndFoodAdapter
import com.zallalin.slimming.fans.mvp.model.NutrientElementsModel
import com.zallalin.slimming.fans.mvp.presenter.NutrientElementsPresenter
import com.zallalin.slimming.fans.mvp.view.NutrientElementsView
import com.zallalin.slimming.utils.ImageLightUtils
import com.zallalin.slimming.utils.NumberUtils
import com.zallalin.slimming.utils.ProgressAnimatorUtils
import com.zallalin.slimming.utils.ToastUtils
import kotlinx.android.synthetic.main.activity_nutrient_elements.*
import kotlin.math.roundToInt

/**
 * 营养元素
 */
class NutrientElementsActivity: ZmtMvpActivity<NutrientElementsModel, NutrientElementsView, NutrientElementsPresenter>(), NutrientElementsView {

    /**
     * Energy from the last food result, read by onEnergySelect on every unit switch; it stays 0.0
     * until showFoodDetail runs, so a switch before data arrives computes from 0.0.
     */
    var foodEnergy = 0.0
    /**
     * Null when the extra is absent; no branch of the when in initView matches then, so no
     * sections are configured and no request is made.
     */
    private var detailType: String? = ""
    /**
     * Never null after initView; a missing or empty id is still sent as "id" after the toast.
     */
    private var detailId = ""
    var foodIncludeAdapter = FoodIncludeAdapter()
    var elementAdapter = NutrimentElementAdapter()
    var fatBurningAdapter = FatBurningAdapter()
    /**
     * sugarAdapter and foodAdapter share a type but are separate instances, so the GI/GL rows and
     * the ingredient rows never overwrite each other.
     */
    var sugarAdapter = SugarAndFoodAdapter()
    var foodAdapter = SugarAndFoodAdapter()

    override fun getLoadSirView(): Any? =null

    override fun getLayoutUI(): Int {
        // The safe-call chain skips the status bar setup entirely when mImmersionBar is null; the
        // layout id is returned either way.
        mImmersionBar?.statusBarColor(R.color.white)?.fitsSystemWindows(true)?.statusBarDarkFont(true)?.init()
        return R.layout.activity_nutrient_elements
    }

    override fun initView() {
        detailType = intent.getStringExtra("detail_type")
        detailId = intent.getStringExtra("detail_id") ?:""
        // An empty id only raises a toast; initView carries on and the request below is still
        // made.
        if (TextUtils.isEmpty(detailId)) {
            ToastUtils.show("Id为空，数据请求失败")
            detailId = ""
        }
        // Built once and passed to whichever request the matching branch makes.
        var params = mutableMapOf<String, String>()
        params["id"] = detailId
        // Each branch sets the visibility of every top-level section itself, because the layout
        // holds all of them and each mode shows a different subset.
        when(detailType) {
            "detail_food" -> {
                title_layout.setTitle("食物详情")
                cl_food_include.visibility = View.GONE
                cl_energy_layout.visibility = View.VISIBLE
                motion_layout.visibility = View.VISIBLE
                cl_sugar.visibility = View.VISIBLE
                cl_food.visibility = View.VISIBLE
                cl_fat_burning.visibility = View.GONE
                // Nested scrolling is turned off on each list so it does not take nested scroll
                // events itself.
                rv_sugar.layoutManager = LinearLayoutManager(this)
                rv_sugar.adapter = sugarAdapter
                rv_sugar.setHasFixedSize(true)
                rv_sugar.isNestedScrollingEnabled = false
                rv_food.layoutManager = LinearLayoutManager(this)
                rv_food.adapter = foodAdapter
                rv_food.isNestedScrollingEnabled = false
                rv_food.setHasFixedSize(true)
                rv_element.layoutManager = LinearLayoutManager(this)
                rv_element.adapter = elementAdapter
                rv_element.setHasFixedSize(true)
                rv_element.isNestedScrollingEnabled = false
                // The food result arrives in showFoodDetail.
                mPresenter?.getFoodDetail(params)
            }
            "detail_sport" -> {
                title_layout.setTitle("运动详情")
                cl_food_include.visibility = View.GONE
                cl_energy_layout.visibility = View.VISIBLE
                motion_layout.visibility = View.GONE
                cl_sugar.visibility = View.GONE
                cl_food.visibility = View.GONE
                cl_fat_burning.visibility = View.VISIBLE
                // Sport mode reuses the energy block: the traffic-light views, unit selector and
                // progress bar are hidden, and the title, period and description are replaced with
                // fixed text.
                iv_food_color_tip.visibility = View.GONE
                tv_food_color.visibility = View.GONE
                iv_circle_color.visibility = View.GONE
                tv_energy_title.text = "耗能"
                ll_select.visibility = View.GONE
                tv_energy_weight.text = "每60分钟"
                pb_energy.visibility = View.GONE
                tv_pb_des.text = "以您当前体重估量计算"
                rv_fat_burning.layoutManager = LinearLayoutManager(this)
                rv_fat_burning.adapter = fatBurningAdapter
                rv_fat_burning.setHasFixedSize(true)
                rv_fat_burning.isNestedScrollingEnabled = false
                // The sport result arrives in showSportDetail.
                mPresenter?.getSportDetail(params)
            }
            "detail_nutrient_elements" -> {
                title_layout.setTitle("营养元素")
                cl_food_include.visibility = View.VISIBLE
                cl_energy_layout.visibility = View.GONE
                motion_layout.visibility = View.GONE
                cl_sugar.visibility = View.GONE
                cl_food.visibility = View.GONE
                cl_fat_burning.visibility = View.GONE
                iv_food_color_tip.visibility = View.GONE
                tv_food_color.visibility = View.GONE
                iv_circle_color.visibility = View.GONE
                rv_food_include.layoutManager = LinearLayoutManager(this)
                rv_food_include.adapter = foodIncludeAdapter
                rv_food_include.setHasFixedSize(true)
                rv_food_include.isNestedScrollingEnabled = false
                // The element result arrives in showElementDetail.
                mPresenter?.getElementDetail(params)
            }
        }
        title_layout.setOnBackLinstener {
            finish()
        }
        // The listener is registered before the transition below starts, so that transition can
        // reach it.
        onElementOpenCloseListener()
        // Runs in every mode, even where motion_layout was just set to GONE.
        motion_layout.transitionToEnd()
        // The rings start at zero so the animated setProgress calls in showFoodDetail grow from 0.
        cpb_protein.progress = 0
        cpb_fat.progress = 0
        cpb_carbon_water.progress = 0
        iv_food_color_tip.setOnClickListener {
            FoodLightColorDailog(this).show()
        }
        tv_element_des.setOnClickListener {
            NRVDesDialog(this).show()
        }
        tv_select_ka.setOnClickListener {
            onEnergySelect(true)
        }
        tv_select_jiao.setOnClickListener {
            onEnergySelect(false)
        }
    }
    override fun initData() {

    }

    override fun showSportDetail(sportDetailBean: SportDetailBean) {
        // Fills the header views that all three modes share.
        Glide.with(this).load(sportDetailBean.image).into(iv_element_icon)
        tv_element_name.text = sportDetailBean.sportName
        tv_element_type.text = sportDetailBean.sportTypeName
        tv_introduce_content.text = sportDetailBean.sportDesc
        // TextUtils.isEmpty treats null and "" alike, so the intro card is hidden in both cases.
        cl_introduce.visibility = if (TextUtils.isEmpty(sportDetailBean.sportDesc)) View.GONE else View.VISIBLE
        // The energy number is written directly from heatConsumption, not through foodEnergy and
        // onEnergySelect.
        tv_energy_num.text = NumberUtils.getHandleNumber(sportDetailBean.heatConsumption)
        // The section is shown only for a non-null, non-empty list, overriding the VISIBLE set in
        // initView.
        if (sportDetailBean.fatBuringPositionEntityResps == null || sportDetailBean.fatBuringPositionEntityResps.isEmpty() == true) {
            cl_fat_burning.visibility = View.GONE
        } else {
            cl_fat_burning.visibility = View.VISIBLE
            fatBurningAdapter.setNewData(sportDetailBean.fatBuringPositionEntityResps)
        }
    }

    override fun showFoodDetail(foodDetailBean: FoodDetailBean) {
        Glide.with(this).load(foodDetailBean.image).into(iv_element_icon)
        tv_element_name.text = foodDetailBean.foodName
        tv_element_type.text = foodDetailBean.foodClassficationName
        // ImageLightUtils picks the indicator's colour from redGreenLight.
        ImageLightUtils.setIvLightColor(iv_circle_color, foodDetailBean.redGreenLight)
        tv_food_color.text = foodDetailBean.redGreenLightName
        tv_introduce_content.text = foodDetailBean.foodDesc
        cl_introduce.visibility = if (TextUtils.isEmpty(foodDetailBean.foodDesc)) View.GONE else View.VISIBLE
        // The value is stored first, then onEnergySelect(true) redraws it; every new result
        // therefore resets the selection to the first unit, whichever unit was chosen before.
        foodEnergy = foodDetailBean.foodHeat.toDouble()
        onEnergySelect(true)
        var progress = foodDetailBean.percentage.toDouble()
        // percentage is a fraction, and scaling by 100 then truncating gives a whole percent:
        // 0.356 becomes 35, and 0.999 becomes 99. The decimal shift keeps 0.57 at 57.
        var percent = progress.toBigDecimal().movePointRight(2).toInt()
        // The bar and the text below it both use this same whole percent.
        ProgressAnimatorUtils.setProgress(pb_energy, percent)
        var desStr = "高于${percent}%同类食物"
        var des = SpannableString(desStr)
        // The span starts after the two-character prefix and stops before the four trailing
        // characters, so only the number and "%" are coloured. For percent = 35 the text
        // "高于35%同类食物" has length 9 and the span covers indices 2 to 5, "35%".
        des.setSpan(ForegroundColorSpan(Color.parseColor("#00D1C1")), 2, des.length - 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        tv_pb_des.text = des
        var giValue = foodDetailBean.glycemicIndexGi
        var glValue = foodDetailBean.glycemicIndexGl
        // The section is hidden only when both values are empty; if just one is present, both rows
        // are still added and one of them shows an empty value.
        if (TextUtils.isEmpty(giValue) && TextUtils.isEmpty(glValue)) {
            cl_sugar.visibility = View.GONE
        } else {
            cl_sugar.visibility = View.VISIBLE
            var sugarList: MutableList<SugarAndFoodBean> = mutableListOf()
            sugarList.add(SugarAndFoodBean("GI值", giValue))
            sugarList.add(SugarAndFoodBean("GL值", glValue))
            sugarAdapter.setNewData(sugarList)
        }
        var foodList = foodDetailBean.foodDataIngredientsResp
        if (foodList.isEmpty()) {
            cl_food.visibility = View.GONE
        } else {
            cl_food.visibility = View.VISIBLE
            var foodLists: MutableList<SugarAndFoodBean> = mutableListOf()
            // Each ingredient becomes one row whose value joins amount and unit, e.g. "100" + "g"
            // gives "100g".
            foodList.forEach { foodConstitute ->
                foodLists.add(SugarAndFoodBean(foodConstitute.foodName,foodConstitute.foodIngredientNumber + foodConstitute.unitName))
            }
            foodAdapter.setNewData(foodLists)
        }

        var nutrientElementResp = foodDetailBean.nutrientElementResp
        // Each entry gets a whole percent by the same two-place shift as above. Ids other than the
        // three below are skipped, and if an id repeats, the later entry's values are the ones
        // left on screen.
        nutrientElementResp.forEach { elementSecondBean ->
            var percent = elementSecondBean.percentage.toDouble().toBigDecimal().movePointRight(2).toInt()
            // id "1" protein, "2" fat, "3" carbohydrate
            if (elementSecondBean.id == "1") {
                cpb_protein.setProgress(percent, true)
                tv_protein.text = elementSecondBean.elementName
                tv_protein_weight.text = elementSecondBean.elementContent + elementSecondBean.unitName
            }
            if (elementSecondBean.id == "2") {
                cpb_fat.setProgress(percent, true)
                tv_fat.text = elementSecondBean.elementName
                tv_fat_weight.text = elementSecondBean.elementContent + elementSecondBean.unitName
            }
            if (elementSecondBean.id == "3") {
                cpb_carbon_water.setProgress(percent, true)
                tv_carbon_water.text = elementSecondBean.elementName
                tv_carbon_water_weight.text = elementSecondBean.elementContent + elementSecondBean.unitName
            }
        }

        // Up to three groups are built in the fixed order type0, type1, type2, each added only
        // when non-null, so the adapter receives between zero and three groups.
        var nutrients = foodDetailBean.foodNutrientElementCategory
        var element0 = nutrients.type0
        var element1 = nutrients.type1
        var element2 = nutrients.type2
        var nutrimentElementList:  MutableList<NutrientElementBean> = mutableListOf()
        element0?.let {
            nutrimentElementList.add(NutrientElementBean("营养物质", element0))
        }
        element1?.let {
            nutrimentElementList.add(NutrientElementBean("维生素", element1))
        }
        element2?.let {
            nutrimentElementList.add(NutrientElementBean("矿物质", element2))
        }
        // setNewData is called even for an empty list.
        elementAdapter.setNewData(nutrimentElementList)
    }

    override fun showElementDetail(elementDetailBean: ElementDetailBean) {
        // No visibility changes here; the food-list section was already shown by initView in this
        // mode.
        Glide.with(this).load(elementDetailBean.elementImage).into(iv_element_icon)
        tv_element_name.text = elementDetailBean.elementName
        tv_element_type.text = elementDetailBean.elementTypeName
        tv_introduce_content.text = elementDetailBean.elementDesc
        cl_introduce.visibility = if (TextUtils.isEmpty(elementDetailBean.elementDesc)) View.GONE else View.VISIBLE
        var foodList = elementDetailBean.foodDataList
        foodIncludeAdapter.setNewData(foodList)
    }


    /**
     * The selected button gets the 00D1C1 text colour and the eafcfa background, and the other
     * gets the 959EAD and fbfbfb pair; the two branches mirror each other.
     */
    private fun onEnergySelect(isKa:Boolean) {
        if (isKa) {
            tv_select_jiao.setTextColor(ContextCompat.getColor(this, R.color.color_959EAD))
            tv_select_jiao.setBackgroundResource(R.drawable.cornors_fbfbfb_soild13)
            tv_select_ka.setTextColor(ContextCompat.getColor(this, R.color.color_00D1C1))
            tv_select_ka.setBackgroundResource(R.drawable.cornors_eafcfa_soild13)
            tv_enerty_unit.text = "千卡"
            // The first unit shows the stored value formatted by NumberUtils.getHandleNumber.
            tv_energy_num.text = NumberUtils.getHandleNumber(foodEnergy)
        } else {
            tv_select_ka.setTextColor(ContextCompat.getColor(this, R.color.color_959EAD))
            tv_select_ka.setBackgroundResource(R.drawable.cornors_fbfbfb_soild13)
            tv_select_jiao.setTextColor(ContextCompat.getColor(this, R.color.color_00D1C1))
            tv_select_jiao.setBackgroundResource(R.drawable.cornors_eafcfa_soild13)
            tv_enerty_unit.text = "千焦"
            // The second unit multiplies the stored value and rounds to the nearest whole number,
            // e.g. 100.0 gives 418.585… and is shown as "419".
            tv_energy_num.text = (4.18585182085 * foodEnergy).roundToInt().toString()
        }
    }

    /**
     * 元素，收起、展开 切换
     */
    private fun onElementOpenCloseListener() {
        // Only completion is handled; the other three callbacks are empty.
        motion_layout.setTransitionListener(object : MotionLayout.TransitionListener {
            override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {
            }

            override fun onTransitionChange(
                motionLayout: MotionLayout?,
                startId: Int,
                endId: Int,
                progress: Float
            ) {
            }

            override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
                // The start state gets the "收起" label with the up arrow, and any other state,
                // including the end state initView moves to, gets the down arrow. If motionLayout
                // is null, both sides are null and compare equal, so the start-state label is
                // used.
                if (motionLayout?.currentState == motionLayout?.startState) {
                    tv_more_element.setText("收起")
                    iv_more_arrow.setImageResource(R.mipmap.ic_arrow_up)
                } else {
                    tv_more_element.setText("更多营养元素")
                    iv_more_arrow.setImageResource(R.mipmap.ic_arrow_down)
                }
            }

            override fun onTransitionTrigger(
                motionLayout: MotionLayout?,
                triggerId: Int,
                positive: Boolean,
                progress: Float
            ) {

            }
        })
    }



}
