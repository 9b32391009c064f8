/*
 * Requests sport, food and element detail records from ApiService, returning each as a Flowable of
 * a BaseBean envelope. All three accept a map whose values may be null, and each map is handed
 * over unchanged.
 */
package com.zallalin.slimming.fans.mvp.model

import com.miteria.common.baseUI.BaseModel
import com.zallalin.slimming.bean.BaseBean
import com.zallalin.slimming.bean.ElementDetailBean
import com.zallalin.slimming.bean.FoodDetailBean
import com.zallalin.slimming.bean.SportDetailBean
import com.zallalin.slimming.net.ApiService
import io.reactivex.Flowable

class NutrientElementsModel : BaseModel<ApiService>() {

    fun getSportDetail(params: Map<String, Any?>): Flowable<BaseBean<SportDetailBean>> = mApi?.getSportDetail(params)!!

    fun getFoodDetail(params: Map<String, Any?>): Flowable<BaseBean<FoodDetailBean>> = mApi?.getFoodDetail(params)!!

    fun getElementDetail(params: Map<String, Any?>): Flowable<BaseBean<ElementDetailBean>> = mApi?.getElementDetail(params)!!

}
