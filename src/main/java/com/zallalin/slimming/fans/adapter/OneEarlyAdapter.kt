/*
 * Renders one meal card per item, where each item is the list of foods for that meal. convert
 * rebuilds the food rows, then reads the type of the first food to pick the title, background,
 * icon and stored total to show. The three totals live in adapter fields set by setTitleData,
 * which rebinds every card. Until setTitleData is called, the header shows only the kcal suffix.
 */
package com.zallalin.slimming.fans.adapter

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brasanix.tools.other.ToolScreenUtils
import com.zallalin.slimming.R
import com.zallalin.slimming.bean.DayDietPlanBean
import com.zallalin.slimming.utils.loadUrl

/**
 * 一餐（早餐/午餐/晚餐）适配器
 */

class OneEarlyAdapter : BaseQuickAdapter<List<DayDietPlanBean.DataBean.BreakfastFoodsBean>, BaseViewHolder>(R.layout.item_day_early) {


    /**
     * Starts empty; convert appends a kcal suffix to this and to the two fields below.
     */
    var breakfastSumHeat = "" //热量
    var lunchSumHeat = ""
    var dinnerSumHeat = ""


    override fun convert(helper: BaseViewHolder?, item: List<DayDietPlanBean.DataBean.BreakfastFoodsBean>?) {
        val linEarly = helper!!.getView<LinearLayout>(R.id.ll_content)
        linEarly.removeAllViews()

        val constraEarly = helper.getView<ConstraintLayout>(R.id.constra_item_meal)
        val ivMeal = helper.getView<ImageView>(R.id.iv_meal)

        // An empty meal hides the header card; the row container is already empty after
        // removeAllViews.
        if (item!!.size == 0) {
            constraEarly.visibility = View.GONE
        } else {
            constraEarly.visibility = View.VISIBLE
        }

        // For size 0 the range 0..-1 is empty, so no rows are inflated.
        for (index in 0..item.size - 1) {

            val earlyView = LayoutInflater.from(mContext).inflate(R.layout.item_early, null)

            if (index == 0) {
                // Top padding on the first row only, to space it from the header.
                earlyView.setPadding(0, ToolScreenUtils.dp2px(mContext, 13f), 0, 0)
            }
            val ivFoodPic = earlyView.findViewById<ImageView>(R.id.iv_head)
            ivFoodPic.loadUrl(item?.get(index)!!.image)

            val tvFoodName = earlyView.findViewById<TextView>(R.id.tv_meal_name_item);
            tvFoodName.text = item?.get(index)?.foodName



            val tvWeight = earlyView.findViewById<TextView>(R.id.tv_unit);
            // Amount and unit are joined directly, so "200" and "克" give "200克".
            tvWeight.text = item?.get(index)?.sumFood + item?.get(index)?.unitName

            val tvKcal = earlyView.findViewById<TextView>(R.id.tv_meal_kcal_item);
            tvKcal.text = item?.get(index)?.sumHeat + "千卡"


            linEarly.addView(earlyView)
        }


        // getOrNull returns null for an empty meal, and null matches none of the three branches,
        // so the header texts and images are not set on that bind.
        when (item.getOrNull(0)?.type) {

            "morning" -> {

                helper.setText(R.id.tv_meal_item, "早餐")
                constraEarly.background = mContext.resources.getDrawable(R.drawable.cornors_fff8f3_solid5)
                ivMeal.setImageResource(R.mipmap.draw_icon_breakfast)
                helper.setText(R.id.tv_meal_kcal_item, breakfastSumHeat + "千卡")
            }

            "centre" -> {
                helper.setText(R.id.tv_meal_item, "午餐")
                constraEarly.background = mContext.resources.getDrawable(R.drawable.cornors_e8fbf9_solid5)
                ivMeal.setImageResource(R.mipmap.draw_icon_lunch)
                helper.setText(R.id.tv_meal_kcal_item, lunchSumHeat + "千卡")
            }


            "supper" -> {
                helper.setText(R.id.tv_meal_item, "晚餐")
                constraEarly.background = mContext.resources.getDrawable(R.drawable.cornors_ffedfb_solid5)
                ivMeal.setImageResource(R.mipmap.draw_icon_supper)
                helper.setText(R.id.tv_meal_kcal_item, dinnerSumHeat + "千卡")
            }


        }


    }

    /**
     * Copies the three meal totals from the day data, then calls notifyDataSetChanged so every
     * card rebinds and its header picks up the matching total.
     */
    fun setTitleData(data: DayDietPlanBean.DataBean) {
        breakfastSumHeat = data.breakfastSumHeat
        lunchSumHeat = data.lunchSumHeat
        dinnerSumHeat = data.dinnerSumHeat
        notifyDataSetChanged()
    }

}
