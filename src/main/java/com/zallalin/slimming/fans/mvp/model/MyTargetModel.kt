/*
 * Fetches the user's target, the target overseer and the weight trend from ApiService, each as a
 * Flowable of a BaseBean envelope; only the trend request takes parameters.
 */
package com.zallalin.slimming.fans.mvp.model

import com.miteria.common.baseUI.BaseModel
import com.zallalin.slimming.bean.BaseBean
import com.zallalin.slimming.bean.MyTargetBean
import com.zallalin.slimming.bean.TargetOverseerBean
import com.zallalin.slimming.bean.WeightDataBean
import com.zallalin.slimming.net.ApiService
import io.reactivex.Flowable

class MyTargetModel : BaseModel<ApiService>() {

    fun getMyTarget(): Flowable<BaseBean<MyTargetBean>> = mApi?.getMyTarget()!!

    fun getTargetOverseer(): Flowable<BaseBean<TargetOverseerBean>> = mApi?.getTargetOverseer()!!

    /**
     * The trend comes back as a mutable list, and the !! throws NullPointerException when mApi is
     * unset.
     */
    fun getWeightTrend(params: Map<String, Any>): Flowable<BaseBean<MutableList<WeightDataBean>>> = mApi?.getWeightTrend(params)!!

}
