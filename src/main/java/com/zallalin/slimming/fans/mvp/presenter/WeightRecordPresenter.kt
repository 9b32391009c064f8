/*
 * Connects WeightRecordModel requests to WeightRecordView: each method passes its params to the
 * model call of the same name, subscribes through toSubscribe with an HSubscriber, and hands the
 * result to the view. The list and trend responses come wrapped in BaseBean and reach the view
 * only when isOk is true; otherwise their message is shown as a toast. The two weight-entry calls
 * pass their bean on unchecked. Only the record list request drives the view's refresh and
 * load-more state.
 */
package com.zallalin.slimming.fans.mvp.presenter

import com.miteria.common.baseRx.HSubscriber
import com.miteria.common.baseUI.BasePresenter
import com.zallalin.slimming.bean.BaseBean
import com.zallalin.slimming.bean.BodyFatItemInfoBean
import com.zallalin.slimming.bean.NewWeightSingBean
import com.zallalin.slimming.bean.WeightDataBean
import com.zallalin.slimming.bean.WeightRecordBean
import com.zallalin.slimming.fans.mvp.model.WeightRecordModel
import com.zallalin.slimming.fans.mvp.view.WeightRecordView
import com.zallalin.slimming.utils.ToastUtils

class WeightRecordPresenter : BasePresenter<WeightRecordModel, WeightRecordView>() {

    // 查询体重记录列表
    fun getWeightRecordList(params: Map<String, Any>, isRefresh: Boolean) {
        toSubscribe(mModel?.getWeightRecordList(params),
                object : HSubscriber<BaseBean<List<WeightRecordBean>>>() {
                    override fun onNext(t: BaseBean<List<WeightRecordBean>>?) {
                        if (t!!.isOk()) {
                            val weightRecordList = t.data
                            if (isRefresh) {
                                mView?.showRecordListRefresh(weightRecordList)
                            } else {
                                mView?.showRecordListLoadMore(weightRecordList)
                            }
                            // A response of 19 records calls cannotLoadMore and one of 20 calls
                            // canLoadMore, so a last batch of exactly 20 still allows one more
                            // request.
                            if (weightRecordList.size < 20) {
                                mView?.cannotLoadMore()
                            } else {
                                mView?.canLoadMore()
                            }
                        } else {
                            ToastUtils.show(t.message)
                        }
                    }

                    // Both completion and error stop the refresh and load-more indicators, so they
                    // end however the stream finishes.
                    override fun onComplete() {
                        mView?.stopRefreshAndLoadMore()
                    }

                    override fun onError(t: Throwable?) {
                        super.onError(t)
                        mView?.stopRefreshAndLoadMore()
                    }

                    // Shows the error text handed to this hook as a toast.
                    override fun errorToast(error: String) {
                        ToastUtils.show(error)
                    }

                })
    }

    /**
     * 记录体重
     */
    fun getNewWeightInfo(params: Map<String, Any>?) {
        toSubscribe(mModel?.getNewWeightInfo(params),
                object : HSubscriber<NewWeightSingBean>() {
                    // Besides the base handling, the view gets the throwable's string form.
                    override fun onError(t: Throwable?) {
                        super.onError(t)
                        mView?.onError(t.toString())
                    }

                    // Unlike the list and trend calls, this bean goes to the view without an isOk
                    // check.
                    override fun onNext(t: NewWeightSingBean?) {
                        mView?.getNewWeightInfo(t!!)
                    }

                    override fun errorToast(error: String) {
                        ToastUtils.show(error)
                    }
                })
    }

    /**
     * 记录体重--体脂数据
     */
    fun getItemBodyFatInfo(params: Map<String, Any>?) {
        toSubscribe(mModel?.getItemBodyFatInfo(params),
                object : HSubscriber<BodyFatItemInfoBean>() {
                    // Besides the base handling, the view gets the throwable's string form.
                    override fun onError(t: Throwable?) {
                        super.onError(t)
                        mView?.onError(t.toString())
                    }

                    override fun onNext(t: BodyFatItemInfoBean?) {
                        mView?.getItemBodyFatInfo(t!!)
                    }

                    override fun errorToast(error: String) {
                        ToastUtils.show(error)
                    }
                })
    }

    // 查询体重趋势图
    fun getWeightTrend(params: Map<String, Any>) {
        // There is no onComplete or onError override here, so this request never calls
        // stopRefreshAndLoadMore.
        toSubscribe(mModel?.getWeightTrend(params),
                object : HSubscriber<BaseBean<List<WeightDataBean>>>() {
                    override fun onNext(t: BaseBean<List<WeightDataBean>>?) {
                        if (t!!.isOk()) {
                            val weightTrendList = t.data
                            mView?.showWeightRrend(weightTrendList)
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
