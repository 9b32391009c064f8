/*
 * Runs the four search requests and pushes their results into a SearchView, handling refresh and
 * paging. Each get method subscribes to the matching SearchModel Flowable through toSubscribe with
 * the same subscriber. onNext hands the response to doOnNext, onComplete stops the indicators and
 * onError goes to onDoError. The view is reached through getMView() with safe calls, so when there
 * is no view those calls do nothing.
 */
package com.zallalin.slimming.serch.mvp.presenter

import com.miteria.common.baseRx.HSubscriber
import com.miteria.common.baseUI.BasePresenter
import com.zallalin.slimming.bean.BaseBean
import com.zallalin.slimming.bean.BaseListBean
import com.zallalin.slimming.bean.SelectBean
import com.zallalin.slimming.serch.mvp.model.SearchModel
import com.zallalin.slimming.serch.mvp.view.SearchView
import com.zallalin.slimming.utils.ToastUtils

class SearchPresenter : BasePresenter<SearchModel, SearchView>() {
    fun getSearchFoodList(params: Map<String, Any?>, isRefresh: Boolean) {
      toSubscribe(getMModel()?.getSearchFoodList(params),object : HSubscriber<BaseBean<BaseListBean<SelectBean>>>() {
          override fun onNext(t: BaseBean<BaseListBean<SelectBean>>?) {
              // isRefresh is captured from the call, so the callback knows whether this response
              // replaces or extends the list. A null response throws here.
              doOnNext(t!!,isRefresh)
          }

          override fun onComplete() {
              getMView()?.stopRefreshAndLoadMore()
          }

          override fun onError(t: Throwable?) {
              onDoError()
          }

          override fun errorToast(error: String) {
              ToastUtils.show(error)
          }


      })
    }

    fun doOnNext(t: BaseBean<BaseListBean<SelectBean>>, isRefresh: Boolean) {
        if (t.isOk) {
            // A successful response with null data or records throws on this line, so the
            // isNullOrEmpty check below only ever sees an empty list.
            val length = t.data?.records?.size!!
            if (isRefresh) {
                getMView()?.showListRefresh(t.data!!.records!!)
                if (t.data!!.records.isNullOrEmpty()) {
                    getMView()?.showEmptyView()
                }
            } else {
                getMView()?.showListLoadMore(t.data?.records!!)
            }
            // Fewer than a full page of 20 means there is nothing more to load.
            if (length < 20) {
                // For example, a page of 7 records disables further loading, while exactly 20
                // keeps it enabled for the next request.
                getMView()?.cannotLoadMore()
            } else {
                getMView()?.canLoadMore()
            }
        } else {
            // When isOk is false, the server message is shown and neither the list nor the
            // load-more state changes.
            ToastUtils.show(t.message)
        }
    }
    fun onDoError() {
        // This repeats onComplete's cleanup because a failing stream ends with onError instead of
        // onComplete. It also shows the empty view even when earlier pages are already listed.
        getMView()?.stopRefreshAndLoadMore()
        getMView()?.showEmptyView()
    }

    /**
     * This has the same subscription and result handling as getSearchFoodList; only the model
     * query differs.
     */
    fun getSearchSportsList(params: Map<String, Any?>, isRefresh: Boolean) {
        toSubscribe(getMModel()?.getSearchSportList(params),object : HSubscriber<BaseBean<BaseListBean<SelectBean>>>() {
            override fun onNext(t: BaseBean<BaseListBean<SelectBean>>?) {
                doOnNext(t!!,isRefresh)
            }

            override fun onComplete() {
                getMView()?.stopRefreshAndLoadMore()
            }

            override fun onError(t: Throwable?) {
                onDoError()
            }

            override fun errorToast(error: String) {
                ToastUtils.show(error)
            }


        })
    }
    fun getSearchAddFoodList(params: Map<String, Any?>, isRefresh: Boolean) {
        toSubscribe(getMModel()?.getSearchAddFoodList(params),object : HSubscriber<BaseBean<BaseListBean<SelectBean>>>() {
            override fun onNext(t: BaseBean<BaseListBean<SelectBean>>?) {
                doOnNext(t!!,isRefresh)
            }

            override fun onComplete() {
                getMView()?.stopRefreshAndLoadMore()
            }

            override fun onError(t: Throwable?) {
                onDoError()
            }

            override fun errorToast(error: String) {
                ToastUtils.show(error)
            }


        })
    }

    fun getSearchAddSportList(params: Map<String, Any?>, isRefresh: Boolean) {
        toSubscribe(getMModel()?.getSearchAddSportList(params),object : HSubscriber<BaseBean<BaseListBean<SelectBean>>>() {
            override fun onNext(t: BaseBean<BaseListBean<SelectBean>>?) {
                doOnNext(t!!,isRefresh)
            }

            override fun onComplete() {
                getMView()?.stopRefreshAndLoadMore()
            }

            override fun onError(t: Throwable?) {
                onDoError()
            }

            override fun errorToast(error: String) {
                ToastUtils.show(error)
            }


        })
    }


}
