/*
 * Binds one fat-burning body part per row: its name goes to a text view, and its score is scaled
 * onto a 0–100 progress bar and animated in through ProgressAnimatorUtils.
 */
package com.zallalin.slimming.fans.adapter

import android.widget.ProgressBar
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zallalin.slimming.R
import com.zallalin.slimming.bean.SportDetailBean
import com.zallalin.slimming.utils.ProgressAnimatorUtils

/**
 * 燃脂部位适配器
 */

class FatBurningAdapter : BaseQuickAdapter<SportDetailBean.FatBurningBean, BaseViewHolder>(R.layout.item_fat_burning) {


    override fun convert(helper: BaseViewHolder?, item: SportDetailBean.FatBurningBean?) {
        helper!!.setText(R.id.tv_burning_parts_item, item?.bodyName)

        //进度
        val process = helper.getView<ProgressBar>(R.id.pb_burning_parts_item)

        process.max = 100

        item?.score?.let {
            // The score is multiplied by 20 against a max of 100, so a score of 3 gives 60 and a
            // score of 5 fills the bar.
            val pro = it * 20

            ProgressAnimatorUtils.setProgress(process, pro.toInt())
        }


    }


}
