/*
 * Binds one intake entry's name and amount text to each row of a nutrient list.
 */
package com.zallalin.slimming.fans.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zallalin.slimming.R
import com.zallalin.slimming.bean.SugarAndFoodBean

/**
 * 一天的摄入 糖类和维生素类
 */
class SugarAndFoodAdapter : BaseQuickAdapter<SugarAndFoodBean, BaseViewHolder>(R.layout.item_sugar_and_food) {
    override fun convert(helper: BaseViewHolder?, item: SugarAndFoodBean?) {
        // The bottom divider is hidden on the last row; with 4 items, position 3 gives 3 + 1 == 4.
        helper?.setText(R.id.tv_name_item, item?.name)
                ?.setText(R.id.tv_num_item, item?.num)
                ?.setVisible(R.id.line_bottom_item, data.size != helper.layoutPosition + 1)
    }

}
