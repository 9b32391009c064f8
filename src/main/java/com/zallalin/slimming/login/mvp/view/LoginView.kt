/*
 * Callbacks that the login presenter fills with request results; every method has an empty default
 * body, so a screen overrides only those it needs.
 */
package com.zallalin.slimming.login.mvp.view

import com.miteria.common.baseUI.BaseView
import com.zallalin.slimming.bean.LoginBean
import com.zallalin.slimming.bean.UserNameBean

/**
 * <pre>
 *     desc   : 登录相关
 * </pre>
 */
interface LoginView : BaseView {

    fun getCode(result: UserNameBean) {}

    fun sponsorLogin(result: LoginBean) {}
    /** 使用手机号登录 获取手机号*/
    fun getPhoneNum(result: UserNameBean) {}
    /** 使用手机号登录*/
    fun autoSponsorLogin(result: LoginBean) {}

}
