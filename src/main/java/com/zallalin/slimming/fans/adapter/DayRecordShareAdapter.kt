/*
 * Binds one meal summary row of a shareable day record: its icon, title and energy count, plus all
 * of the meal's food names joined on one line.
 */
package com.zallalin.slimming.fans.adapter

import android.text.TextUtils

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zallalin.slimming.R
import com.zallalin.slimming.bean.DayRecordShareFoodBean

class DayRecordShareAdapter : BaseQuickAdapter<DayRecordShareFoodBean?, BaseViewHolder?>(R.layout.item_day_record_share) {
    override fun convert(helper: BaseViewHolder?, item: DayRecordShareFoodBean?) {
        helper?.setImageResource(R.id.ic_diet_breakfast, item?.imageRes!!)
            ?.setText(R.id.tv_diet_breakfast, item.title)
            ?.setText(R.id.tv_energy_breakfast, item.heatCount)

        var strFoodNames = ""
        // Each name is followed by the separator, e.g. rice and egg build "rice、egg、". The check
        // below trims the final character to give "rice、egg" and leaves an empty string as it is.
        item?.recordItemBeanList?.forEachIndexed { index, dayRecordItemBean ->
            strFoodNames += dayRecordItemBean.foodName + "、"
        }
        //去掉末尾的分隔符
        if (!TextUtils.isEmpty(strFoodNames)) {
            strFoodNames = strFoodNames.substring(0, strFoodNames.length - 1)
        }
        helper?.setText(R.id.tv_breakfast_type,strFoodNames)
    }
}
