/*
 * Wraps six list requests, for common, often-used and favourite foods and sports, each forwarding
 * a paging map to the matching ApiService call and returning its Flowable. Each one returns null
 * when getApi() gives null, so callers must handle a null result rather than a thrown error.
 */
package com.zallalin.slimming.record.mvp.model

import com.miteria.common.baseUI.BaseModel
import com.zallalin.slimming.bean.BaseBean
import com.zallalin.slimming.bean.BaseListBean
import com.zallalin.slimming.bean.SelectBean
import com.zallalin.slimming.net.ApiService
import io.reactivex.Flowable

class AddRecordModel : BaseModel<ApiService>() {

    //常规食物列表
    fun getCommonFoods(params: Map<String, Any>): Flowable<BaseBean<BaseListBean<SelectBean>>>? {
        // The map, holding pageNo and pageSize, is passed through unchanged.
        return getApi()?.getCommonFoods(params)
    }

    //常吃食物列表
    fun getOftenEatFoods(params: Map<String, Any>): Flowable<BaseBean<BaseListBean<SelectBean>>>? {
        return getApi()?.getOftenEatFoods(params)
    }

    //收藏食物列表
    fun getCollectionFoods(params: Map<String, Any>): Flowable<BaseBean<BaseListBean<SelectBean>>>? {
        return getApi()?.getCollectionFoods(params)
    }

    //常规运动
    fun getCommonSports(params: Map<String, Any>): Flowable<BaseBean<BaseListBean<SelectBean>>>? {
        return getApi()?.getCommonSports(params)
    }

    //常做运动
    fun getOftenSports(params: Map<String, Any>): Flowable<BaseBean<BaseListBean<SelectBean>>>? {
        return getApi()?.getOftenSports(params)
    }

    //收藏运动
    fun getCollectionSports(params: Map<String, Any>): Flowable<BaseBean<BaseListBean<SelectBean>>>? {
        return getApi()?.getCollectionSports(params)
    }
}
