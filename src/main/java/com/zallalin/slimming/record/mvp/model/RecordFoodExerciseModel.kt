/*
 * Wraps the record screen's requests: loading already-added foods and sports, inserting a food or
 * sport from a prepared request body, and fetching the lists to synchronise. Each method asserts
 * getApi() is non-null and returns that call's Flowable directly.
 */
package com.zallalin.slimming.record.mvp.model

import com.miteria.common.baseUI.BaseModel
import com.zallalin.slimming.bean.AddedFoodSportBean
import com.zallalin.slimming.bean.BaseBean
import com.zallalin.slimming.bean.SelectBean
import com.zallalin.slimming.net.ApiService
import io.reactivex.Flowable
import okhttp3.RequestBody

class RecordFoodExerciseModel : BaseModel<ApiService>() {
    //饮食和运动
    fun getAddedFood(params: Map<String, Any>): Flowable<BaseBean<AddedFoodSportBean>> {
        // The `!!` throws a NullPointerException at call time when getApi() returns null.
        return getApi()!!.getAddedFoods(params)
    }

    //饮食和运动
    fun getAddedSport(): Flowable<BaseBean<AddedFoodSportBean>> {
        return getApi()!!.getAddedSports()
    }


    //添加食物
    fun insertFood(requestBody: RequestBody): Flowable<BaseBean<Any>> {
        // The request body is sent exactly as the caller built it.
        return getApi()!!.insertFood(requestBody)
    }

    //添加运动
    fun insertSport(requestBody: RequestBody): Flowable<BaseBean<Any>> {
        return getApi()!!.insertSport(requestBody)
    }

    //同步饮食
    fun getSynchroFoods(params: Map<String, Any>): Flowable<BaseBean<MutableList<SelectBean>>> {
        return getApi()!!.getSynchroFoods(params)
    }

    //同步运动
    fun getSynchroSports(): Flowable<BaseBean<MutableList<SelectBean>>> {
        return getApi()!!.getSynchroSports()
    }
}
