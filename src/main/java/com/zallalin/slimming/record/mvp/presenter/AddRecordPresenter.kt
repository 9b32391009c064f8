/*
 * Loads paged lists of foods and sports for the add-record screen from six model queries and sends
 * each page to the view. Every public method subscribes to one model call through toSubscribe with
 * its own HSubscriber. Each of them hands a received page to doOnNext, which replaces or appends
 * the view's list and then decides whether more pages can be requested. Completion stops the
 * view's indicators, and a failure text is shown as a toast. mModel and mView come from
 * BasePresenter and are called null-safely.
 */
package com.zallalin.slimming.record.mvp.presenter

import com.miteria.common.baseRx.HSubscriber
import com.miteria.common.baseUI.BasePresenter
import com.zallalin.slimming.bean.BaseBean
import com.zallalin.slimming.bean.BaseListBean
import com.zallalin.slimming.bean.SelectBean
import com.zallalin.slimming.record.mvp.model.AddRecordModel
import com.zallalin.slimming.record.mvp.view.AddRecordView
import com.zallalin.slimming.utils.ToastUtils

class AddRecordPresenter : BasePresenter<AddRecordModel,AddRecordView>(){

    /**
     * params go to the model unchanged; isRefresh true means the page replaces the list, and false
     * means it is appended to it.
     */
    fun getCommonFoods(params: Map<String, Any>, isRefresh: Boolean){
        toSubscribe( mModel?.getCommonFoods(params), object : HSubscriber<BaseBean<BaseListBean<SelectBean>>>(){
            override fun onNext(t: BaseBean<BaseListBean<SelectBean>>) {
                doOnNext(t, isRefresh)
            }

            // Ends both the refresh and the load-more indicator once the stream completes,
            // whichever kind of load started it.
            override fun onComplete() {
                mView?.stopRefreshAndLoadMore()
            }

            override fun errorToast(error: String) {
                ToastUtils.show(error)
            }
        } )
    }

    /**
     * All six loaders share this method, so the page-size rule and the replace-or-append choice
     * live in one place. A response that passes isOk must carry data with a non-null records list.
     */
    private fun doOnNext(t: BaseBean<BaseListBean<SelectBean>>, isRefresh: Boolean) {
        if (t.isOk()) {
            val size = t.data?.records!!.size
            if (isRefresh) {
                mView?.showListRefresh(t.data?.records!!)
            } else {
                mView?.showListLoadMore(t.data?.records!!)
            }
            //默认一页20条
            if (size < 20) {
                // A page of 7 records disables loading more. A page of exactly 20 enables it, so a
                // last full page leads to one more request, which comes back shorter.
                mView?.cannotLoadMore()
            }else{
                mView?.canLoadMore()
            }
        } else {
            // When the server reports a failure, the list and the load-more state are left as they
            // were.
            ToastUtils.show(t.message)
        }
    }

    /**
     * Same flow as getCommonFoods; only the model call, getOftenEatFoods, differs.
     */
    fun getOftenEatFoods(params: Map<String, Any>, isRefresh: Boolean) {
        toSubscribe( mModel?.getOftenEatFoods(params), object : HSubscriber<BaseBean<BaseListBean<SelectBean>>>(){
            override fun onNext(t: BaseBean<BaseListBean<SelectBean>>) {
                doOnNext(t, isRefresh)
            }

            override fun onComplete() {
                mView?.stopRefreshAndLoadMore()
            }

            override fun errorToast(error: String) {
                ToastUtils.show(error)
            }
        } )
    }

    fun getCollectionFoods(params: Map<String, Any>, isRefresh: Boolean){
        toSubscribe( mModel?.getCollectionFoods(params), object : HSubscriber<BaseBean<BaseListBean<SelectBean>>>(){
            override fun onNext(t: BaseBean<BaseListBean<SelectBean>>) {
                doOnNext(t, isRefresh)
            }

            override fun onComplete() {
                mView?.stopRefreshAndLoadMore()
            }

            override fun errorToast(error: String) {
                ToastUtils.show(error)
            }
        } )
    }

    fun getCommonSports(params: Map<String, Any>, isRefresh: Boolean){
        toSubscribe( mModel?.getCommonSports(params), object : HSubscriber<BaseBean<BaseListBean<SelectBean>>>(){
            override fun onNext(t: BaseBean<BaseListBean<SelectBean>>) {
                doOnNext(t, isRefresh)
            }

            override fun onComplete() {
                mView?.stopRefreshAndLoadMore()
            }

            override fun errorToast(error: String) {
                ToastUtils.show(error)
            }
        } )
    }

    fun getOftenSports(params: Map<String, Any>, isRefresh: Boolean){
        toSubscribe( mModel?.getOftenSports(params), object : HSubscriber<BaseBean<BaseListBean<SelectBean>>>(){
            override fun onNext(t: BaseBean<BaseListBean<SelectBean>>) {
                doOnNext(t, isRefresh)
            }

            override fun onComplete() {
                mView?.stopRefreshAndLoadMore()
            }

            override fun errorToast(error: String) {
                ToastUtils.show(error)
            }
        } )
    }

    /**
     * As in the other five loaders, the caller's isRefresh flag is the only thing that separates a
     * refresh from a next-page load.
     */
    fun getCollectionSports(params: Map<String, Any>, isRefresh: Boolean){
        toSubscribe( mModel?.getCollectionSports(params), object : HSubscriber<BaseBean<BaseListBean<SelectBean>>>(){
            override fun onNext(t: BaseBean<BaseListBean<SelectBean>>) {
                doOnNext(t, isRefresh)
            }

            override fun onComplete() {
                mView?.stopRefreshAndLoadMore()
            }

            override fun errorToast(error: String) {
                ToastUtils.show(error)
            }
        } )
    }
}
