/*
 * Fetches one day's record through DayRecordModel and passes the unwrapped data to DayRecordView.
 * When the BaseBean response is not OK, the server's message is shown as a toast instead.
 */
package com.zallalin.slimming.fans.mvp.presenter

import com.miteria.common.baseRx.HSubscriber
import com.miteria.common.baseUI.BasePresenter
import com.zallalin.slimming.bean.BaseBean
import com.zallalin.slimming.bean.DayRecordBean
import com.zallalin.slimming.fans.mvp.model.DayRecordModel
import com.zallalin.slimming.fans.mvp.view.DayRecordView
import com.zallalin.slimming.utils.ToastUtils

class DayRecordPresenter : BasePresenter<DayRecordModel, DayRecordView>() {

    /**
     * date is not used in the request here. It is only handed back to the view with the result, so
     * the view knows which day the data belongs to.
     */
    fun getDayRecord(params: MutableMap<String, String>, date: String) {
        toSubscribe(mModel?.getDayRecord(params), object : HSubscriber<BaseBean<DayRecordBean>>() {
            override fun onNext(t: BaseBean<DayRecordBean>?) {
                // A null emission makes t!! throw inside onNext.
                if (t!!.isOk()) {
                    mView?.showDayRecordData(t.data, date)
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
