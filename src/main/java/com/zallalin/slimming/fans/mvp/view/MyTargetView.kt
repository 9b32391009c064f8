/*
 * Callbacks that show target data, a weight trend list and overseer info. showWeightRrend has the
 * same signature as the method in WeightRecordView.
 */
package com.zallalin.slimming.fans.mvp.view

import com.miteria.common.baseUI.BaseView
import com.zallalin.slimming.bean.MyTargetBean
import com.zallalin.slimming.bean.TargetOverseerBean
import com.zallalin.slimming.bean.WeightDataBean

interface MyTargetView:BaseView {
    fun showMyTargetData(targetBean: MyTargetBean)

    fun showWeightRrend(weightDataList: List<WeightDataBean>)

    fun showTargetOverseer(overseerBean : TargetOverseerBean)
}
