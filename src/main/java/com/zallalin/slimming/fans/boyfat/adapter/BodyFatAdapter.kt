/*
 * Renders the user's registered scales from BodyFatListBean records, one item_body_fat row each,
 * with bluetoothInfo as the row's label. The last row gets 15dp margins on all sides. Other rows
 * reset only their bottom margin, so a recycled last-row view does not keep it. tv_relieve is
 * registered for child clicks so that the hosting screen can start a release.
 */
package com.zallalin.slimming.fans.boyfat.adapter

import android.widget.RelativeLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brasanix.tools.other.ToolScreenUtils
import com.zallalin.slimming.R
import com.zallalin.slimming.bean.BodyFatListBean

class BodyFatAdapter : BaseQuickAdapter<BodyFatListBean.DataBean.RecordsBean, BaseViewHolder>(R.layout.item_body_fat) {

    override fun convert(helper: BaseViewHolder?, item: BodyFatListBean.DataBean.RecordsBean?) {
        helper!!.addOnClickListener(R.id.tv_relieve)
        // With a single item, position 0 equals size - 1, so that one row gets the full 15dp
        // margins.
        if (helper.adapterPosition == data.size - 1) {
            val rootView = helper.getView<RelativeLayout>(R.id.item)
            val layoutParams = RelativeLayout.LayoutParams(rootView.layoutParams)
            val margins = ToolScreenUtils.dp2px(mContext, 15f)
            layoutParams.setMargins(margins, margins, margins, ToolScreenUtils.dp2px(mContext, 15f))
            rootView.layoutParams = layoutParams
        } else {
            // A reused view that was the last row drops its bottom margin.
            val rootView = helper.getView<RelativeLayout>(R.id.item)
            (rootView.layoutParams as RelativeLayout.LayoutParams).bottomMargin = 0
            rootView.requestLayout()
        }
        helper.setText(R.id.tv_bluetooth_name, item!!.bluetoothInfo)
    }
}
