/*
 * Renders nutrient groups: each row shows the group name and a nested list with one inflated
 * item_nutrient_element_second view per entry of elementList. The nested rows are rebuilt on every
 * bind, so their count matches the list.
 */
package com.zallalin.slimming.fans.adapter

import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zallalin.slimming.R
import com.zallalin.slimming.bean.NutrientElementBean

/**
 * 营养元素适配器
 *
 */

class NutrimentElementAdapter : BaseQuickAdapter<NutrientElementBean, BaseViewHolder>(R.layout.item_nutriment_element_first) {
    override fun convert(helper: BaseViewHolder?, item: NutrientElementBean?) {

        helper?.setText(R.id.tv_name_item, item?.name)

        val linContent = helper!!.getView<LinearLayout>(R.id.ll_content_item)
        // Clearing first keeps rows from a recycled holder out of this group; a null elementList
        // then leaves the container empty.
        linContent.removeAllViews()

        val list = item?.elementList

        list?.forEach {
            val nutrimentElementView =
                LayoutInflater.from(mContext).inflate(R.layout.item_nutrient_element_second, null)
            // The nested layout reuses the id tv_name_item, but the lookup runs on the child view,
            // so it finds the child's own text view and not the outer title.
            nutrimentElementView.findViewById<TextView>(R.id.tv_name_item).text = it.elementName
            // Content and unit are joined without a space, so "12" and "mg" give "12mg".
            nutrimentElementView.findViewById<TextView>(R.id.tv_middle_content).text =
                it.elementContent + it.unitName
            nutrimentElementView.findViewById<TextView>(R.id.tv_num_item).text = it.remark
            linContent.addView(nutrimentElementView)
        }


    }


}
