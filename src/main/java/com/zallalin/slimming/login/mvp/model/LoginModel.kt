package com.zallalin.slimming.login.mvp.model

import com.miteria.common.baseUI.BaseModel
import com.zallalin.slimming.bean.LoginBean
import com.zallalin.slimming.bean.UserNameBean
import com.zallalin.slimming.net.ApiService
import io.reactivex.Flowable
import okhttp3.RequestBody

/**
 * <pre>
 *     desc   : 登录相关
 * </pre>
 */
class LoginModel : BaseModel<ApiService>() {

    /**
     * 获取验证码
     */
    fun getCode(params: Map<String, Any?>?): Flowable<UserNameBean>
            = api?.getCode(params)!!

    /**
     * 登录
     */
    fun sponsorLogin(params: RequestBody): Flowable<LoginBean>
            = api?.sponsorLogin(params)!!

    /**
     * 使用手机号登录 获取手机号
     */
    fun getPhoneNum(params: RequestBody): Flowable<UserNameBean>
            = api?.getPhoneNum(params)!!

    /**
     * 使用手机号登录
     */
    fun autoSponsorLogin(params: RequestBody): Flowable<LoginBean>
            = api?.autoSponsorLogin(params)!!

}
