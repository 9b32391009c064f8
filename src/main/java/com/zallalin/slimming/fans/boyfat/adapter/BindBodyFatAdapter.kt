/*
 * Renders Bluetooth scales found in a scan as item_bind_body_fat rows, each showing the item's
 * address. The last row gets 15dp margins on every side and a line with the count of all found
 * scales. Every other row hides that line and clears its bottom margin. A deviceType of 888 shows
 * the tv_binding image in place of the tv_relieve text. Clicks on tv_relieve and on the whole item
 * are registered for the hosting screen's child click listener.
 */
package com.zallalin.slimming.fans.boyfat.adapter

import zalvotia.net.cn.iweightlibrary.entity.BroadData

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brasanix.tools.other.ToolScreenUtils
import com.zallalin.slimming.R

class BindBodyFatAdapter() : BaseQuickAdapter<BroadData, BaseViewHolder>(R.layout.item_bind_body_fat) {


    override fun convert(helper: BaseViewHolder?, item: BroadData?) {
        // With three items, only position 2 (3 - 1) takes this branch, and its count line reports
        // 3.
        if (helper!!.adapterPosition == data.size - 1) {
            val rootView = helper.getView<RelativeLayout>(R.id.item)
            val layoutParams = RelativeLayout.LayoutParams(rootView.layoutParams)
            val margins = ToolScreenUtils.dp2px(mContext, 15f)
            layoutParams.setMargins(margins, margins, margins, ToolScreenUtils.dp2px(mContext, 15f))
            rootView.layoutParams = layoutParams
            val tv_num = helper.getView<TextView>(R.id.tv_num)
            tv_num.text = "共查找到" + data.size + "个体脂秤"
            tv_num.visibility = View.VISIBLE
        } else {
            helper.getView<TextView>(R.id.tv_num).visibility = View.GONE
            // A reused view that was the last row drops its bottom margin.
            val rootView = helper.getView<RelativeLayout>(R.id.item)
            (rootView.layoutParams as RelativeLayout.LayoutParams).bottomMargin = 0
            rootView.requestLayout()
        }
        val tv_binding = helper.getView<ImageView>(R.id.tv_binding)
        val tv_relieve = helper.getView<TextView>(R.id.tv_relieve)
        if (item!!.deviceType == 888) {
            tv_relieve.setVisibility(View.GONE)
            tv_binding.setVisibility(View.VISIBLE)
        } else {
            tv_relieve.setVisibility(View.VISIBLE)
            tv_binding.setVisibility(View.GONE)
        }
        helper.setText(R.id.tv_bluetooth_name, item.address)
        helper.addOnClickListener(R.id.tv_relieve)
        helper.addOnClickListener(R.id.item)
    }
}
