/*
 * Connects the personal page to ApiService for the profile lookup, logout, name change, picture
 * upload and version check, each returned as a Flowable built by mApi from BaseModel.
 */
package com.zallalin.slimming.fans.mvp.model

import com.google.gson.JsonObject
import com.miteria.common.baseUI.BaseModel
import com.zallalin.slimming.bean.AppUpdateData
import com.zallalin.slimming.bean.PersonageBean
import com.zallalin.slimming.bean.UserNameBean
import com.zallalin.slimming.net.ApiService
import io.reactivex.Flowable
import okhttp3.MultipartBody

class PersonalModel : BaseModel<ApiService>() {

    fun getPersonageInfo(params: Map<String, Any>?): Flowable<PersonageBean> = mApi?.getPersonageInfo(params)!!

    fun outLogin(params: Map<String, Any>?): Flowable<JsonObject> = mApi?.outLogin(params)!!

    fun amendUserName(params: Map<String, Any>?): Flowable<UserNameBean> = mApi?.amendUserName(params)!!

    /**
     * Takes a ready multipart part rather than a params map, so the caller builds the file part
     * and its form name.
     */
    fun upLoadPicture(file: MultipartBody.Part): Flowable<UserNameBean> = mApi?.upLoadPicture(file)!!

    fun appVersionCheck(params: Map<String, Any>?): Flowable<AppUpdateData> = mApi?.appVersionCheck(params)!!

}
