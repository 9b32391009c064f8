/*
 * Renders one meal card per row, where each row's item is the list of foods for that meal. convert
 * hides rows with no foods and inflates up to three food lines into the card's container. It then
 * picks the card's background and meal title from the type of the first food.
 */
package com.zallalin.slimming.fans.adapter

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zallalin.slimming.R
import com.zallalin.slimming.bean.DayDietPlanBean

class DayRecipeListAdapter : BaseQuickAdapter<List<DayDietPlanBean.DataBean.BreakfastFoodsBean>, BaseViewHolder>(R.layout.item_day_recipe) {
    override fun convert(helper: BaseViewHolder, item: List<DayDietPlanBean.DataBean.BreakfastFoodsBean>) {

        val linea = helper.getView<LinearLayout>(R.id.ll_content)
        // Rows are reused, so the food lines from the previous bind are removed first; otherwise
        // new lines would pile up under the old ones.
        linea.removeAllViews()
        val rootview = helper.getView<ConstraintLayout>(R.id.rootView)
        val tv_name = helper.getView<TextView>(R.id.tv_name)
        if (item.size == 0) {
            helper.itemView.visibility = View.GONE
        } else {
            helper.itemView.visibility = View.VISIBLE

        }
        //最多显示三项
        val list: List<DayDietPlanBean.DataBean.BreakfastFoodsBean> = if (item.size > 3) {
            // subList gives a view of the first three foods, e.g. a meal with five foods shows
            // only the first three.
            item.subList(0, 3)
        } else {
            item
        }
        for (food in list) {
            val view = LayoutInflater.from(mContext).inflate(R.layout.item_meal, null)
            val tv_meal_name = view.findViewById<TextView>(R.id.tv_meal_name)
            val tv_meal_num = view.findViewById<TextView>(R.id.tv_meal_num)
            val tv_meal_quantity = view.findViewById<TextView>(R.id.tv_meal_quantity)
            var name: String
            // A name over 8 characters shows its first 8 followed by "...", e.g. a 10-character
            // name becomes 8 characters plus the ellipsis.
            if (food.foodName.length > 8) {
                name = food.foodName.substring(0, 8) + "..."
            } else {
                name = food.foodName
            }
            tv_meal_name.text = name
            tv_meal_num.text = "${food.sumFood}" + "${food.unitName}"
            tv_meal_quantity.text = "${food.sumHeat}" + "千卡"
            linea.addView(view)
        }
        // With no foods or an unmatched type, the background and title keep whatever the reused
        // view last showed.
        when (list.firstOrNull()?.type) {
            "centre" -> {
                rootview.setBackground(mContext.getResources().getDrawable(R.drawable.cornors_e8fbf9_solid5))
                tv_name.text = "午餐"
            }
            "supper" -> {
                rootview.setBackground(mContext.getResources().getDrawable(R.drawable.cornors_ffedfb_solid5))
                tv_name.text = "晚餐"
            }
            "morning" -> {
                rootview.setBackground(mContext.getResources().getDrawable(R.drawable.cornors_fff8f3_solid5))
                tv_name.text = "早餐"
            }
        }
    }
}
