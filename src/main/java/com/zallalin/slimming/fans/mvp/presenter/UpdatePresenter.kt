/*
 * Checks for an app update and reports the device's push token to the server. In the version
 * check, code 0 goes to appVersionCheck and any other code sends the reply's message to onError.
 * The token report ignores its reply.
 */
package com.zallalin.slimming.fans.mvp.presenter

import com.google.gson.JsonObject
import com.miteria.common.baseRx.HSubscriber
import com.miteria.common.baseUI.BasePresenter
import com.zallalin.slimming.bean.AppUpdateData
import com.zallalin.slimming.fans.mvp.model.UpdateModel
import com.zallalin.slimming.fans.mvp.view.UpdateView
import com.zallalin.slimming.utils.ToastUtils

class UpdatePresenter : BasePresenter<UpdateModel, UpdateView>() {

    fun appVersionCheck(params: Map<String, Any>?) {
        toSubscribe(mModel?.appVersionCheck(params), object : HSubscriber<AppUpdateData>() {
            override fun onNext(t: AppUpdateData?) {
                // A null reply fails the code test, and t?.run then skips it, so nothing reaches
                // the view.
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
                // The throwable's text goes to the view in addition to the toast from errorToast.
                mView?.onError(t.toString())
            }
        })
    }

    fun setDeviceToken(deviceType: String, deviceToken: String) {
        // Builds the request body from the two arguments plus a ptCode that is always health,
        // whatever the caller passes.
        val params = HashMap<String, String>()
        params.put("deviceToken", deviceToken)
        params.put("deviceType", deviceType)
        params.put("ptCode", "health")
        toSubscribe(mModel?.setDeviceToken(params), object : HSubscriber<JsonObject>() {
            // The reply is discarded, so a successful report has no effect on the view.
            override fun onNext(t: JsonObject?) {}
            override fun errorToast(error: String) {
                // 设备令牌上报失败时不提示
            }
        })
    }
}
