/*
 * Loads the user's target, the target overseer and the weight trend through MyTargetModel, and
 * gives each unwrapped data payload to MyTargetView. All three methods follow one pattern: the
 * response is a BaseBean, its data is shown only when isOk() is true, and otherwise the server's
 * message is toasted. None of them override onError, so failures rely on HSubscriber's default
 * handling plus the errorToast hook.
 */
package com.zallalin.slimming.fans.mvp.presenter

import com.miteria.common.baseRx.HSubscriber
import com.miteria.common.baseUI.BasePresenter
import com.zallalin.slimming.bean.BaseBean
import com.zallalin.slimming.bean.MyTargetBean
import com.zallalin.slimming.bean.TargetOverseerBean
import com.zallalin.slimming.bean.WeightDataBean
import com.zallalin.slimming.fans.mvp.model.MyTargetModel
import com.zallalin.slimming.fans.mvp.view.MyTargetView
import com.zallalin.slimming.utils.ToastUtils

class MyTargetPresenter : BasePresenter<MyTargetModel, MyTargetView>() {

    /**
     * Takes no params, so what is requested is decided entirely inside the model call.
     */
    fun getMyTarget() {
        toSubscribe(mModel?.getMyTarget(), object : HSubscriber<BaseBean<MyTargetBean>>() {
            override fun onNext(t: BaseBean<MyTargetBean>?) {
                // t!! throws if the stream emits null. Otherwise isOk() chooses between showing
                // data and toasting message.
                if (t!!.isOk()) {
                    mView?.showMyTargetData(t.data)
                } else {
                    ToastUtils.show(t.message)
                }
            }

            override fun errorToast(error: String) {
                ToastUtils.show(error)
            }
        })
    }

    fun getTargetOverseer() {
        toSubscribe(mModel?.getTargetOverseer(), object : HSubscriber<BaseBean<TargetOverseerBean>>() {
            override fun onNext(t: BaseBean<TargetOverseerBean>?) {
                if (t!!.isOk()) {
                    mView?.showTargetOverseer(t.data)
                } else {
                    ToastUtils.show(t.message)
                }
            }

            override fun errorToast(error: String) {
                ToastUtils.show(error)
            }
        })
    }

    fun getWeightTrend(params: Map<String, Any>) {
        // The trend arrives as a MutableList of WeightDataBean. t.data is handed to
        // showWeightRrend as the same reference, without copying or sorting.
        toSubscribe(mModel?.getWeightTrend(params), object : HSubscriber<BaseBean<MutableList<WeightDataBean>>>() {
            override fun onNext(t: BaseBean<MutableList<WeightDataBean>>?) {
                if (t!!.isOk()) {
                    mView?.showWeightRrend(t.data)
                } else {
                    ToastUtils.show(t.message)
                }
            }

            override fun errorToast(error: String) {
                ToastUtils.show(error)
            }
        })
    }

}
