/*
 * Renders each exercise-plan entry as one card. convert first fills a fixed header: the title, the
 * background, the icon, and sportSumHeat with a kcal suffix. It then rebuilds the rows inside
 * ll_content from item.sports, inflating one item_early view per sport in list order.
 */
package com.zallalin.slimming.fans.adapter

import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brasanix.tools.other.ToolScreenUtils
import com.zallalin.slimming.R
import com.zallalin.slimming.bean.DayRecipeBean
import com.zallalin.slimming.utils.loadUrl

/**
 * 运动计划适配器
 */

class ExercisePlanAdapter : BaseQuickAdapter<DayRecipeBean.DataBean, BaseViewHolder>(R.layout.item_day_early) {

    override fun convert(helper: BaseViewHolder?, item: DayRecipeBean.DataBean?) {

        helper!!.setText(R.id.tv_meal_item, "热量消耗")

        helper.getView<ConstraintLayout>(R.id.constra_item_meal).background = mContext.resources.getDrawable(R.drawable.cornors_e8fbf9_solid5)

        helper.getView<ImageView>(R.id.iv_meal).setImageResource(R.mipmap.draw_icon_quantity_consume)

        helper.setText(R.id.tv_meal_kcal_item, item!!.sportSumHeat + "千卡")

        val linSportsItem = helper.getView<LinearLayout>(R.id.ll_content)
        // Recycled holders keep their old children, so clearing first stops rows from an earlier
        // item piling up under this one.
        linSportsItem.removeAllViews()


        val sports = item.sports

        for (index in sports.indices) {
            // With a null parent the root's XML layout params are dropped, and addView later gives
            // the row the LinearLayout's default params.
            val exerciseView = LayoutInflater.from(mContext).inflate(R.layout.item_early, null)
            // Only the first row gets 13dp of top padding, which spaces it from the header;
            // setPadding also sets that row's other three sides to 0.
            if (index == 0) {
                exerciseView.setPadding(0, ToolScreenUtils.dp2px(mContext, 13f), 0, 0)
            }

            val ivFoodPic = exerciseView.findViewById<ImageView>(R.id.iv_head)
            ivFoodPic.loadUrl(sports[index].image)

            val tvSportsName = exerciseView.findViewById<TextView>(R.id.tv_meal_name_item);
            tvSportsName.text = sports[index].sportName

            val tvMin = exerciseView.findViewById<TextView>(R.id.tv_unit);
            // sumSport is joined as-is with a minutes suffix, so "30" shows as "30分钟".
            tvMin.text = sports[index].sumSport + "分钟"


            val tvHeat = exerciseView.findViewById<TextView>(R.id.tv_meal_kcal_item);
            tvHeat.text = sports[index].sumHeat + "千卡"

            linSportsItem.addView(exerciseView)
        }


    }


}
