package com.zallalin.slimming.serch.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zallalin.slimming.R
import com.zallalin.slimming.bean.SearchBean

class SearchItemAdapter : BaseQuickAdapter<SearchBean, BaseViewHolder>(R.layout.item_home_search) {
    override fun convert(helper: BaseViewHolder?, item: SearchBean?) {
        val iv_dot=helper!!.getView<ImageView>(R.id.iv_dot)
        // Only rows 0 and 1 show a dot; every other row clears the one a reused view may hold.
        if (helper.adapterPosition == 0) {
            iv_dot.setImageResource(R.drawable.cornors_ff8326_solid5)
        } else if (helper.adapterPosition==1) {
            iv_dot.setImageResource(R.drawable.cornors_ff594c_solid5)
        } else {
            iv_dot.setImageDrawable(null)
        }
    }
}
