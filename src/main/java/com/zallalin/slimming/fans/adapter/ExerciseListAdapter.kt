/*
 * Binds one planned sport row with a shortened name, energy in kilocalories and duration in
 * minutes, and opens the food route through ARouter when the row is tapped.
 */
package com.zallalin.slimming.fans.adapter

import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zallalin.slimming.R
import com.zallalin.slimming.bean.DayRecipeBean

class ExerciseListAdapter : BaseQuickAdapter<DayRecipeBean.DataBean.SportsBean, BaseViewHolder>(R.layout.item_exercise_list) {

    override fun convert(helper: BaseViewHolder, item: DayRecipeBean.DataBean.SportsBean) {

        var title: String
        // Names longer than 8 characters are cut to their first 8 plus "...".
        if (item.sportName.length > 8) {
            title = item.sportName.substring(0, 8) + "..."
        } else {
            title = item.sportName
        }
        helper.setText(R.id.tv_exercise_title, title)
        helper.setText(R.id.tv_consume, item.sumHeat + "千卡")
        helper.setText(R.id.tv_timer, "${item.sumSport}分钟")
        // Every row routes to the same path with type "plan"; the tapped sport item is not passed
        // along.
        helper.itemView.setOnClickListener {
            ARouter.getInstance().build("/activity/food").withString("type", "plan").navigation()
        }
    }

}
