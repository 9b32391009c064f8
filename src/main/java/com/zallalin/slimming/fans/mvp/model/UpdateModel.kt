/*
 * Checks the app version and registers the device token through ApiService; appVersionCheck has
 * the same call and signature as in PersonalModel, and setDeviceToken returns a raw JsonObject.
 */
package com.zallalin.slimming.fans.mvp.model

import com.google.gson.JsonObject
import com.miteria.common.baseUI.BaseModel
import com.zallalin.slimming.bean.AppUpdateData
import com.zallalin.slimming.net.ApiService
import io.reactivex.Flowable

class UpdateModel : BaseModel<ApiService>() {

    fun appVersionCheck(params: Map<String, Any>?): Flowable<AppUpdateData> = mApi?.appVersionCheck(params)!!

    fun setDeviceToken(params: Map<String, Any>?): Flowable<JsonObject> = mApi?.setDeviceToken(params)!!

}
