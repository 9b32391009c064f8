/*
 * Model for the home screen that passes each request's params map to the matching API service call
 * and returns its Flowable unchanged. The calls in this file are independent, and none needs
 * another to run first. Every method uses mApi?.call()!!, so a null mApi or a null result throws
 * at once instead of returning null. params itself may be null and is passed on as given.
 */
package com.zallalin.slimming.fans.mvp.model

import com.google.gson.JsonObject
import com.miteria.common.baseUI.BaseModel
import com.zallalin.slimming.bean.DayDietPlanBean
import com.zallalin.slimming.bean.DayRecipeBean
import com.zallalin.slimming.bean.HomeBannerBean
import com.zallalin.slimming.bean.HomeBean
import com.zallalin.slimming.bean.HomeIconBean
import com.zallalin.slimming.bean.PersonageBean
import com.zallalin.slimming.bean.WeekBean
import com.zallalin.slimming.net.ApiService
import io.reactivex.Flowable

class HomeModel : BaseModel<ApiService>() {

    fun getHomeInfo(params: Map<String, Any>?): Flowable<HomeBean> = mApi?.getHomeInfo(params)!!

    fun getWeekEffect(params: Map<String, Any>?): Flowable<WeekBean> = mApi?.getWeekEffect(params)!!

    fun getBanner(params: Map<String, Any>?): Flowable<HomeBannerBean> = mApi?.getBanner(params)!!

    fun getIcon(params: Map<String, Any>?): Flowable<HomeIconBean> = mApi?.getIcon(params)!!

    fun getDayDietPlan(params: Map<String, Any>?): Flowable<DayDietPlanBean> = mApi?.getDayDietPlan(params)!!

    fun getDaySportPlan(params: Map<String, Any>?): Flowable<DayRecipeBean> = mApi?.getDaySportPlan(params)!!

    fun getPersonageInfo(params: Map<String, Any>?): Flowable<PersonageBean> = mApi?.getPersonageInfo(params)!!

    fun setStepNum(params: Map<String, Any>?): Flowable<JsonObject> = mApi?.setStepNum(params)!!

}
