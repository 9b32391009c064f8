/*
 * Binds SelectBean search results into item_home_search rows. isFood decides whether a row shows
 * the food fields with a coloured dot or the sport fields without one. Both kinds of row then load
 * an image into the round head view with Glide.
 */
package com.zallalin.slimming.record.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zallalin.slimming.R
import com.zallalin.slimming.bean.SelectBean
import com.zallalin.slimming.utils.ImageLightUtils
import com.zallalin.slimming.utils.ImageUrlUtils
import com.zallalin.slimming.utils.NumberUtils
import com.zallalin.slimming.view.RoundImageView

/**
 * <pre>
 *     desc   : 记录——添加——搜索adapter
 * </pre>
 */
class AddRecordAdapter : BaseQuickAdapter<SelectBean, BaseViewHolder>(R.layout.item_home_search) {

    /**
     * Read on every bind and applied to all rows alike, so one list holds only foods or only
     * sports; rows already shown change only after they are rebound.
     */
    var isFood = false

    override fun convert(helper: BaseViewHolder?, item: SelectBean?) {
        if(isFood) {
            // Food text is foodHeat formatted by NumberUtils, then 千卡/100, then unitName, giving
            // the heat per 100 of the item's unit.
            helper?.setText(R.id.tv_name_item, item?.foodName)
                ?.setText(R.id.tv_energy_item,
                    StringBuilder().append(NumberUtils.getHandleNumber(item?.foodHeat)).append("千卡/100").append(item?.unitName).toString())
                    ?.setVisible(R.id.iv_dot, true)
                    // The dot's colour comes from redGreenLight through ImageLightUtils; sport
                    // rows hide the dot instead.
                    val ivDot = helper!!.getView<ImageView>(R.id.iv_dot)
                    val dotLightColor = item?.redGreenLight
                    ImageLightUtils.setIvLightColor(ivDot, dotLightColor)
        } else {
            helper?.setText(R.id.tv_name_item, item?.sportName)
                ?.setText(R.id.tv_energy_item,
                    StringBuilder().append(NumberUtils.getHandleNumber(item?.heatConsumption)).append("千卡/60分钟").toString())
                ?.setVisible(R.id.iv_dot, false)
        }

        // This runs for both food and sport rows; ImageUrlUtils.getFirstImage chooses what is
        // loaded from the image field.
        val ivHead = helper?.getView<RoundImageView>(R.id.iv_head)
        Glide.with(mContext)
            .load(ImageUrlUtils.getFirstImage(item?.image))
            .into(ivHead!!)
    }

}
