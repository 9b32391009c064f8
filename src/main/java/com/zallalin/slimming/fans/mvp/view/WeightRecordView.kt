/*
 * Callbacks driven by WeightRecordPresenter. Each record batch goes to the refresh or load-more
 * method and is followed by canLoadMore or cannotLoadMore.
 */
package com.zallalin.slimming.fans.mvp.view

import com.miteria.common.baseUI.BaseView
import com.zallalin.slimming.bean.BodyFatItemInfoBean
import com.zallalin.slimming.bean.NewWeightSingBean
import com.zallalin.slimming.bean.WeightDataBean
import com.zallalin.slimming.bean.WeightRecordBean

interface WeightRecordView : BaseView {
    fun showRecordListRefresh(recordList: List<WeightRecordBean>)
    fun showRecordListLoadMore(recordList: List<WeightRecordBean>)
    fun showWeightRrend(weightDataList: List<WeightDataBean>)

    fun getNewWeightInfo(jsonObject: NewWeightSingBean)
    fun getItemBodyFatInfo(jsonObject: BodyFatItemInfoBean)

    /**
     * Called when the list request completes or fails.
     */
    fun stopRefreshAndLoadMore()

    fun canLoadMore()
    fun cannotLoadMore()
}
