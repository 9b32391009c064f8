/*
 * Drives the personal page: it loads profile info, logs out, renames the user, uploads an avatar
 * file part and checks the app version. Each call sends the model's observable and an HSubscriber
 * to toSubscribe, and forwards the reply to the view callback of the same name. Failures reach the
 * view twice, once as a toast through errorToast and once as onError text built from the
 * throwable. Only the version check reads a result code before treating a reply as success.
 */
package com.zallalin.slimming.fans.mvp.presenter

import com.google.gson.JsonObject
import com.miteria.common.baseRx.HSubscriber
import com.miteria.common.baseUI.BasePresenter
import com.zallalin.slimming.bean.AppUpdateData
import com.zallalin.slimming.bean.PersonageBean
import com.zallalin.slimming.bean.UserNameBean
import com.zallalin.slimming.fans.mvp.model.PersonalModel
import com.zallalin.slimming.fans.mvp.view.PersonalView
import com.zallalin.slimming.utils.ToastUtils
import okhttp3.MultipartBody

class PersonalPresenter : BasePresenter<PersonalModel, PersonalView>() {

    /**
     * description:获取个人信息
     */
    fun getPersonageInfo(params: Map<String, Any>?) {
        // mModel is nullable, so with no model attached toSubscribe receives null instead of an
        // observable.
        toSubscribe(mModel?.getPersonageInfo(params), object : HSubscriber<PersonageBean>() {
            override fun onNext(t: PersonageBean?) {
                // The reply must be non-null; t!! throws on a null one.
                mView?.getPersonageInfo(t!!)
            }

            override fun errorToast(error: String) {
                ToastUtils.show(error)
            }

            override fun onError(t: Throwable?) {
                // super.onError runs first so the base subscriber's handling happens before the
                // view is told. t.toString() yields the class name and message: an IOException
                // with message timeout gives java.io.IOException: timeout, and a null t gives the
                // text null.
                super.onError(t)
                mView?.onError(t.toString())
            }
        })
    }

    /**
     * description:退出登录
     */
    fun outLogin(params: Map<String, Any>?) {
        toSubscribe(mModel?.outLogin(params), object : HSubscriber<JsonObject>() {
            override fun onNext(t: JsonObject?) {
                mView?.outLogin(t!!)
            }

            override fun errorToast(error: String) {
                ToastUtils.show(error)
            }

            override fun onError(t: Throwable?) {
                super.onError(t)
                mView?.onError(t.toString())
            }
        })
    }

    /**
     * description:上传个人名称
     */
    fun amendUserName(params: Map<String, Any>?) {
        toSubscribe(mModel?.amendUserName(params), object : HSubscriber<UserNameBean>() {
            override fun onNext(t: UserNameBean?) {
                mView?.amendUserName(t!!)
            }

            override fun errorToast(error: String) {
                ToastUtils.show(error)
            }

            override fun onError(t: Throwable?) {
                super.onError(t)
                mView?.onError(t.toString())
            }
        })
    }

    /**
     * description:上传图片
     */
    fun upLoadPicture(file: MultipartBody.Part) {
        // Sends a single multipart file part, and the reply is parsed as UserNameBean, the same
        // type the rename call uses.
        toSubscribe(mModel?.upLoadPicture(file), object : HSubscriber<UserNameBean>() {
            override fun onNext(t: UserNameBean?) {
                mView?.upLoadPicture(t!!)
            }

            override fun errorToast(error: String) {
                ToastUtils.show(error)
            }

            override fun onError(t: Throwable?) {
                super.onError(t)
                mView?.onError(t.toString())
            }
        })
    }

    /**
     * description:获取当前版本
     */
    fun getCurrVersion(params: Map<String, Any>?) {
        toSubscribe(mModel?.appVersionCheck(params), object : HSubscriber<AppUpdateData>() {
            override fun onNext(t: AppUpdateData?) {
                // Code 0 means success. Any other code, for example 1, sends the reply's message
                // to onError. A null reply makes t?.code null, which falls into else, where t?.run
                // skips it, so the view hears nothing.
                if (t?.code == 0) {
                    mView?.appVersionCheck(t)
                } else {
                    t?.run {
                        mView?.onError(message)
                    }
                }
            }

            override fun errorToast(error: String) {
                ToastUtils.show(error)
            }

            override fun onError(t: Throwable?) {
                super.onError(t)
                mView?.onError(t.toString())
            }
        })
    }


}
