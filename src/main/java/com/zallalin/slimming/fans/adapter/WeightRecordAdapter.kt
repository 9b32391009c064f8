/*
 * Lists weight records grouped by date. Each row shows its date and rebuilds a nested list with
 * one inflated view per record, showing the weight, the time, an invalid marker and an icon for
 * how the value was entered. A tap on a nested record passes that record's id to whatever listener
 * was registered through setOnClick.
 */
package com.zallalin.slimming.fans.adapter

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zallalin.slimming.R
import com.zallalin.slimming.bean.WeightRecordBean

class WeightRecordAdapter : BaseQuickAdapter<WeightRecordBean, BaseViewHolder>(R.layout.item_weight_record_first) {

    //定义接口 点击事件
    interface OnClickListenerId {
        fun returnId(id: Int)
    }

    /**
     * Stays null until setOnClick is called; the safe call at the click site ignores taps until
     * then.
     */
    var onClickListenerId: OnClickListenerId? = null

    fun setOnClick(onClickListenerId: OnClickListenerId) {
        this.onClickListenerId = onClickListenerId
    }


    override fun convert(helper: BaseViewHolder, item: WeightRecordBean?) {
        // The divider is hidden only on the last row; with 5 rows it is hidden at position 4.
        helper.setText(R.id.tv_date_item, item?.date)
                .setVisible(R.id.line_item, data.size != helper.layoutPosition + 1)

        val linear = helper.getView<LinearLayout>(R.id.ll_content)
        // Cleared on every bind so a recycled holder does not keep another date's records; a null
        // recordList leaves the container empty.
        linear.removeAllViews()

        val weightRecordItemList = item?.recordList

        if (weightRecordItemList != null)
            for (itemRecordItem in weightRecordItemList) {

                val inflate = LayoutInflater.from(mContext).inflate(R.layout.item_weight_record_two, null)
                val tvWeightNum: TextView = inflate.findViewById(R.id.tv_weight_num_item)
                val tvTime: TextView = inflate.findViewById(R.id.tv_record_time_item)
                val tvState: TextView = inflate.findViewById(R.id.tv_state_item)
                val ivRecordWay: ImageView = inflate.findViewById(R.id.iv_record_way_item)
                tvWeightNum.text = itemRecordItem.weight
                tvTime.text = itemRecordItem.inputTime
                // The "无效" text is fixed and only its visibility changes: it is shown when
                // dataStatus is "0" and hidden for any other value, including null.
                tvState.text = "无效"
                //无效标识 0：无效 1：有效
                tvState.setVisibility(if ("0" == itemRecordItem.dataStatus) View.VISIBLE else View.GONE)

                //记录方式 0：手动录入 1：外部接入
                if ("0" == itemRecordItem.inputType)
                    // inputType "0" shows the edit icon; any other value, null included, shows the
                    // balance icon.
                    ivRecordWay.setImageResource(R.mipmap.ic_record_edit_item)
                else
                    ivRecordWay.setImageResource(R.mipmap.ic_record_balance_item)
                linear.addView(inflate)

                inflate.setOnClickListener {
                    onClickListenerId?.returnId(itemRecordItem.id)
                }


            }

    }

}
