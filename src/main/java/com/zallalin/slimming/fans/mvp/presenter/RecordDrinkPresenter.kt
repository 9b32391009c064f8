/*
 * Loads drink-record data and inserts a water-intake entry for the drink-recording screen. Both
 * calls check the BaseBean isOk flag: on success they pass data or a success signal to the view,
 * otherwise they toast the server message. The insert also re-enables the view's click through
 * canClick once the request ends; the load does not.
 */
package com.zallalin.slimming.fans.mvp.presenter

import com.miteria.common.baseRx.HSubscriber
import com.miteria.common.baseUI.BasePresenter
import com.zallalin.slimming.bean.BaseBean
import com.zallalin.slimming.bean.DrinkBean
import com.zallalin.slimming.fans.mvp.model.RecordDrinkModel
import com.zallalin.slimming.fans.mvp.view.RecordDrinkView
import com.zallalin.slimming.utils.ToastUtils
import okhttp3.RequestBody

class RecordDrinkPresenter : BasePresenter<RecordDrinkModel, RecordDrinkView>() {
    fun getDrinkData() {
        // drinkData is read as a property, a model call that takes no arguments.
        toSubscribe(mModel?.drinkData,
                object : HSubscriber<BaseBean<DrinkBean>>() {
                    override fun onNext(t: BaseBean<DrinkBean>?) {
                        if (t!!.isOk) {
                            mView?.showDrinkData(t.data)
                        } else {
                            ToastUtils.show(t.message)
                        }
                    }

                    override fun errorToast(error: String) {
                        ToastUtils.show(error)
                    }
                })

    }

    fun insertDrinkWater(requestBody: RequestBody) {
        toSubscribe(mModel?.insertDrinkWater(requestBody),
                object : HSubscriber<BaseBean<Any>>() {
                    override fun onNext(t: BaseBean<Any>?) {
                        if (t!!.isOk){
                            mView?.insertDrinkWaterSuccess()
                        }else{
                            ToastUtils.show(t.message)
                        }
                    }

                    // canClick runs on both terminal paths. A reply rejected by isOk still arrives
                    // through onNext and then completes, so the click is released after success,
                    // rejection or failure alike.
                    override fun onComplete() {
                        mView?.canClick()
                    }

                    override fun onError(t: Throwable?) {
                        // super.onError stays first so the base error handling still runs before
                        // clicks are re-enabled.
                        super.onError(t)
                        mView?.canClick()
                    }

                    override fun errorToast(error: String) {
                        ToastUtils.show(error)
                    }

                })
    }
}
