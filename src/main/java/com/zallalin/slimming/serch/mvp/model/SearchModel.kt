/*
 * Forwards each of the four search queries to the ApiService that BaseModel provides. Each returns
 * the call's Flowable unchanged for the presenter to subscribe to, and the params map is passed
 * through as given. Every method throws a NullPointerException if getApi() returns null.
 */
package com.zallalin.slimming.serch.mvp.model

import com.miteria.common.baseUI.BaseModel
import com.zallalin.slimming.bean.BaseBean
import com.zallalin.slimming.bean.BaseListBean
import com.zallalin.slimming.bean.SelectBean
import com.zallalin.slimming.net.ApiService
import io.reactivex.Flowable

class SearchModel: BaseModel<ApiService>() {
    fun getSearchFoodList(params: Map<String, Any?>): Flowable<BaseBean<BaseListBean<SelectBean>>> {
       return getApi()?.getSearchFoodList(params)!!
    }

    fun getSearchSportList(params: Map<String, Any?>): Flowable<BaseBean<BaseListBean<SelectBean>>> {
        return getApi()?.getSearchSportList(params)!!
    }
    fun getSearchAddFoodList(params: Map<String, Any?>): Flowable<BaseBean<BaseListBean<SelectBean>>> {
        return getApi()?.getSearchAddFoodList(params)!!
    }
    fun getSearchAddSportList(params: Map<String, Any?>): Flowable<BaseBean<BaseListBean<SelectBean>>> {
        return getApi()?.getSearchAddSportList(params)!!
    }
}
