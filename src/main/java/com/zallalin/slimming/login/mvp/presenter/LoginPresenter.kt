/*
 * Runs the four login requests. Each method asks LoginModel for a Flowable, subscribes to it with
 * an HSubscriber and passes the parsed bean to the LoginView callback of the same name. All four
 * share one pattern: a failure reaches mView.onError as the throwable's text, and errorToast shows
 * whatever message it receives as a toast. Because mView is reached through ?., a request that
 * finishes after the view is gone skips the callback.
 */
package com.zallalin.slimming.login.mvp.presenter

import com.miteria.common.baseRx.HSubscriber
import com.miteria.common.baseUI.BasePresenter
import com.zallalin.slimming.bean.LoginBean
import com.zallalin.slimming.bean.UserNameBean
import com.zallalin.slimming.login.mvp.model.LoginModel
import com.zallalin.slimming.login.mvp.view.LoginView
import com.zallalin.slimming.utils.ToastUtils
import okhttp3.RequestBody

/**
 * <pre>
 *     desc   : 登录相关
 * </pre>
 */
class LoginPresenter : BasePresenter<LoginModel, LoginView>() {

    /** 获取验证码*/
    fun getCode(params : Map<String, Any?>?) {
        mModel?.getCode(params).toSubscribe(object : HSubscriber<UserNameBean>() {
            override fun onError(t: Throwable?) {
                // super.onError runs first, so HSubscriber's own error handling still happens
                // before the view hears of the failure.
                super.onError(t)
                // Kotlin's toString on a nullable receiver does not throw, so a null throwable
                // arrives as the text "null".
                mView?.onError(t.toString())
            }
            override fun onNext(t: UserNameBean?) {
                // The view callback takes a non-null bean, so a null emission throws here instead
                // of reaching the view.
                mView?.getCode(t!!)
            }
            override fun errorToast(error: String) {
                ToastUtils.show(error)
            }
        })
    }

    /** 登录*/
    fun sponsorLogin(params : RequestBody) {
        mModel?.sponsorLogin(params).toSubscribe(object : HSubscriber<LoginBean>() {
            override fun onError(t: Throwable?) {
                super.onError(t)
                mView?.onError(t.toString())
            }
            override fun onNext(t: LoginBean?) {
                mView?.sponsorLogin(t!!)
            }
            override fun errorToast(error: String) {
                ToastUtils.show(error)
            }
        })
    }

   /** 使用手机号登录 获取手机号*/
    fun getPhoneNum(params : RequestBody) {
        // Same flow as getCode; the bean goes to getPhoneNum on the view.
        mModel?.getPhoneNum(params).toSubscribe(object : HSubscriber<UserNameBean>() {
            override fun onError(t: Throwable?) {
                super.onError(t)
                mView?.onError(t.toString())
            }
            override fun onNext(t: UserNameBean?) {

                mView?.getPhoneNum(t!!)
            }
            override fun errorToast(error: String) {
                ToastUtils.show(error)
            }
        })
    }

    /** 使用手机号登录*/
    fun autoSponsorLogin(params : RequestBody) {
        // Same flow as sponsorLogin; the bean goes to autoSponsorLogin on the view.
        mModel?.autoSponsorLogin(params).toSubscribe(object : HSubscriber<LoginBean>() {
            override fun onError(t: Throwable?) {
                super.onError(t)
                mView?.onError(t.toString())
            }
            override fun onNext(t: LoginBean?) {
                mView?.autoSponsorLogin(t!!)
            }
            override fun errorToast(error: String) {
                ToastUtils.show(error)
            }
        })
    }

}
