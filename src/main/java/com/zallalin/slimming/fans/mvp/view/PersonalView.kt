/*
 * Callbacks for a personal page covering profile info, logout, user name change, picture upload
 * and version check. The name change and the picture upload both report through UserNameBean.
 */
package com.zallalin.slimming.fans.mvp.view

import com.google.gson.JsonObject
import com.miteria.common.baseUI.BaseView
import com.zallalin.slimming.bean.AppUpdateData
import com.zallalin.slimming.bean.PersonageBean
import com.zallalin.slimming.bean.UserNameBean

interface PersonalView :BaseView{
    fun getPersonageInfo(result: PersonageBean)
    fun outLogin(result: JsonObject)
    fun amendUserName(result: UserNameBean)
    fun upLoadPicture(result: UserNameBean)
    fun appVersionCheck(result: AppUpdateData)
}
