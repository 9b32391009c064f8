/*
 * Binds each BroadData entry in a bind dialog list: the address text, a binding icon shown only
 * when deviceType is 888, and a click listener on the root view that the adapter reports through
 * its item-child click callback.
 */
package com.zallalin.slimming.fans.adapter

import zalvotia.net.cn.iweightlibrary.entity.BroadData

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brasanix.tools.other.ToolScreenUtils
import com.zallalin.slimming.R

class BindBodyFatDialogAdapter : BaseQuickAdapter<BroadData, BaseViewHolder>(R.layout.item_bind_body_fat_dialog) {
    override fun convert(helper: BaseViewHolder, item: BroadData) {
        //最后一项重新设置外边距
        if (helper.adapterPosition == data.size -1){
            val rootView = helper.getView<RelativeLayout>(R.id.rootView)
            // Copies the current params into a new object and sets 15 dp on start, top, end and
            // bottom, so the last row gets a bottom gap the other rows lack.
            val layoutParams = RelativeLayout.LayoutParams(rootView.layoutParams)
            val marginStart = ToolScreenUtils.dp2px(mContext, 15f)
            val marginBottom = ToolScreenUtils.dp2px(mContext, 15f)
            layoutParams.setMargins(marginStart,marginStart,marginStart,marginBottom)
            rootView.layoutParams = layoutParams
        } else {
            // A reused view that was the last row drops its bottom margin.
            val rootView = helper.getView<RelativeLayout>(R.id.rootView)
            (rootView.layoutParams as RelativeLayout.LayoutParams).bottomMargin = 0
            // requestLayout is needed because the margin is changed in place on the existing
            // params object, and no new params are assigned to trigger a layout pass.
            rootView.requestLayout()
        }
        val tv_binding = helper.getView<ImageView>(R.id.tv_binding)
        if (item.deviceType == 888) {
            tv_binding.visibility = View.VISIBLE
        } else {
            tv_binding.visibility = View.GONE
        }
        helper.setText(R.id.tv_desc, item.address)
        helper.addOnClickListener(R.id.rootView)
    }
}
