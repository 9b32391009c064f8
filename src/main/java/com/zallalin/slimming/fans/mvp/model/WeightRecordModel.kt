/*
 * Exposes four weight-related requests as thin pass-throughs to the ApiService held in mApi by
 * BaseModel. Each returns the Flowable unchanged, so a presenter can subscribe to it.
 */
package com.zallalin.slimming.fans.mvp.model

import com.miteria.common.baseUI.BaseModel
import com.zallalin.slimming.bean.BaseBean
import com.zallalin.slimming.bean.BodyFatItemInfoBean
import com.zallalin.slimming.bean.NewWeightSingBean
import com.zallalin.slimming.bean.WeightDataBean
import com.zallalin.slimming.bean.WeightRecordBean
import com.zallalin.slimming.net.ApiService
import io.reactivex.Flowable

class WeightRecordModel : BaseModel<ApiService>() {

    /**
     * mApi must be set before any of these run. If it is null, the !! throws NullPointerException
     * instead of returning an empty stream.
     */
    fun getWeightRecordList(params: Map<String, Any>): Flowable<BaseBean<List<WeightRecordBean>>> = mApi?.getUserWeightRecordList(params)!!

    fun getNewWeightInfo(params: Map<String, Any>?): Flowable<NewWeightSingBean> = mApi?.getNewWeightInfo(params)!!

    fun getItemBodyFatInfo(params: Map<String, Any>?): Flowable<BodyFatItemInfoBean> = mApi?.getItemBodyFatInfo(params)!!

    fun getWeightTrend(params: Map<String, Any>): Flowable<BaseBean<List<WeightDataBean>>> = mApi?.getWeightTrend(params)!!

}
