/*
 * Binds the items the user has picked into item_select_dialog rows of the bottom dialog. Each row
 * shows the heat for the chosen amount, not a rate per unit. It also loads the head image with
 * Glide and reports taps on its edit and delete views as child clicks.
 */
package com.zallalin.slimming.record.adapter

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zallalin.slimming.R
import com.zallalin.slimming.bean.SelectBean
import com.zallalin.slimming.utils.ImageUrlUtils
import com.zallalin.slimming.utils.NumberUtils
import com.zallalin.slimming.view.RoundImageView

/**
 * <pre>
 *     desc   : 记录——添加——添加底部弹窗
 * </pre>
 */
class SelectDialogAdapter : BaseQuickAdapter<SelectBean, BaseViewHolder>(R.layout.item_select_dialog) {

    /**
     * Chooses the food or the sport text for every row at once.
     */
    var isFood = false

    override fun convert(helper: BaseViewHolder?, item: SelectBean?) {
        if(isFood) {
            // The text is selectHeatCount, 千卡/, selectNum and selectUnit, so a food row reads as
            // heat for the selected quantity.
            helper?.setText(R.id.tv_name_item, item?.foodName)
                ?.setText(R.id.tv_energy_item,
                    StringBuilder().append(NumberUtils.getHandleNumber(item?.selectHeatCount)).append("千卡/").append(NumberUtils.getHandleNumber(item?.selectNum)).append(item?.selectUnit).toString())
        } else {
            // Sport rows use the same layout with 分钟 as the unit, since selectNum here counts
            // minutes.
            helper?.setText(R.id.tv_name_item, item?.sportName)
                ?.setText(R.id.tv_energy_item,
                    StringBuilder().append(NumberUtils.getHandleNumber(item?.selectHeatCount)).append("千卡/").append(NumberUtils.getHandleNumber(item?.selectNum)).append("分钟").toString())
        }

        val ivHead = helper?.getView<RoundImageView>(R.id.iv_head)
        Glide.with(mContext)
            .load(ImageUrlUtils.getFirstImage(item?.image))
            .into(ivHead!!)

        // Taps on iv_compile and tv_delete reach the adapter's item-child click listener. tv_head
        // is shown only on the row at layout position 0 and is gone on every other row.
        helper?.addOnClickListener(R.id.iv_compile)
                ?.addOnClickListener(R.id.tv_delete)
                ?.setGone(R.id.tv_head, helper.layoutPosition == 0)
    }

}
