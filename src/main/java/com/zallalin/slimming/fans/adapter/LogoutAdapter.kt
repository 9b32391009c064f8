/*
 * Binds each logout option row: isSelect picks the selected or unselected mark image, and desc
 * fills the label.
 */
package com.zallalin.slimming.fans.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zallalin.slimming.R
import com.zallalin.slimming.bean.LogoutBean

class LogoutAdapter : BaseQuickAdapter<LogoutBean, BaseViewHolder>(R.layout.item_logout) {

    override fun convert(helper: BaseViewHolder?, item: LogoutBean?) {

        val ivState = helper!!.getView<ImageView>(R.id.iv_state)
        // Both branches set an image, so a recycled view never keeps the previous row's mark.
        if(item!!.isSelect){
            ivState.setImageResource(R.mipmap.draw_logt_select)
        }else{
            ivState.setImageResource(R.mipmap.draw_logt_not_select)
        }

        helper.setText(R.id.tv_desc,item.desc)

    }


}
