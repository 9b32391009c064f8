/*
 * Drives the home screen: each public method issues one HomeModel request and forwards the parsed
 * bean to the matching HomeView callback. Every method has the same shape: it passes the optional
 * params map straight to the model and subscribes through toSubscribe with an HSubscriber. On
 * failure, HSubscriber's own onError runs first, then most methods also report t.toString() to
 * mView.onError. The methods share no state besides mModel and mView, and need no particular call
 * order.
 */
package com.zallalin.slimming.fans.mvp.presenter

import com.google.gson.JsonObject
import com.miteria.common.baseRx.HSubscriber
import com.miteria.common.baseUI.BasePresenter
import com.zallalin.slimming.bean.DayDietPlanBean
import com.zallalin.slimming.bean.DayRecipeBean
import com.zallalin.slimming.bean.HomeBannerBean
import com.zallalin.slimming.bean.HomeBean
import com.zallalin.slimming.bean.HomeIconBean
import com.zallalin.slimming.bean.PersonageBean
import com.zallalin.slimming.bean.WeekBean
import com.zallalin.slimming.fans.mvp.model.HomeModel
import com.zallalin.slimming.fans.mvp.view.HomeView
import com.zallalin.slimming.utils.ToastUtils

class HomePresenter : BasePresenter<HomeModel, HomeView>() {

    fun getHomeInfo(params: Map<String, Any>?) {
        toSubscribe(mModel?.getHomeInfo(params), object : HSubscriber<HomeBean>() {
            // super.onError is called first so HSubscriber's base handling still runs. Calling
            // t.toString() on a null throwable gives the text "null" rather than throwing.
            override fun onError(t: Throwable?) {
                super.onError(t)
                mView?.onError(t.toString())
            }

            // The view callback takes a non-null HomeBean, so a null emission makes t!! throw
            // here.
            override fun onNext(t: HomeBean?) {
                mView?.getHomeInfo(t!!)
            }

            // errorToast is HSubscriber's hook for a displayable error string. Every subscriber in
            // this class shows that string as a toast unchanged.
            override fun errorToast(error: String) {
                ToastUtils.show(error)
            }
        })
    }

    fun getWeekEffect(params: Map<String, Any>?) {
        toSubscribe(mModel?.getWeekEffect(params), object : HSubscriber<WeekBean>() {
            override fun onError(t: Throwable?) {
                super.onError(t)
                mView?.onError(t.toString())
            }

            override fun onNext(t: WeekBean?) {
                mView?.getWeekEffect(t!!)
            }

            override fun errorToast(error: String) {
                ToastUtils.show(error)
            }
        })
    }

    fun getBanner(params: Map<String, Any>?) {
        toSubscribe(mModel?.getBanner(params), object : HSubscriber<HomeBannerBean>() {
            override fun onError(t: Throwable?) {
                super.onError(t)
                mView?.onError(t.toString())
            }

            override fun onNext(t: HomeBannerBean?) {
                // The banner slot is read back from the request params and passed to the view with
                // the result. params must be non-null and hold a String under bannerPosition, or
                // the !! or the cast throws.
                mView?.getBanner(t!!, params!!["bannerPosition"] as String)
            }

            override fun errorToast(error: String) {
                ToastUtils.show(error)
            }
        })
    }

    fun getIcon(params: Map<String, Any>?) {
        toSubscribe(mModel?.getIcon(params), object : HSubscriber<HomeIconBean>() {
            override fun onError(t: Throwable?) {
                super.onError(t)
                mView?.onError(t.toString())
            }

            override fun onNext(t: HomeIconBean?) {
                mView?.getIcon(t!!)
            }

            override fun errorToast(error: String) {
                ToastUtils.show(error)
            }
        })
    }

    fun getDayDietPlan(params: Map<String, Any>?) {
        toSubscribe(mModel?.getDayDietPlan(params), object : HSubscriber<DayDietPlanBean>() {
            override fun onError(t: Throwable?) {
                super.onError(t)
                mView?.onError(t.toString())
            }

            override fun onNext(t: DayDietPlanBean?) {
                mView?.getDayDietPlan(t!!)
            }

            override fun errorToast(error: String) {
                ToastUtils.show(error)
            }
        })
    }

    fun getDaySportPlan(params: Map<String, Any>?) {
        toSubscribe(mModel?.getDaySportPlan(params), object : HSubscriber<DayRecipeBean>() {
            // This request runs only HSubscriber's base error handling and does not pass the
            // failure to the view's onError.
            override fun onError(t: Throwable?) {
                super.onError(t)
            }

            override fun onNext(t: DayRecipeBean?) {
                mView?.getDaySportPlan(t!!)
            }

            override fun errorToast(error: String) {
                ToastUtils.show(error)
            }
        })
    }

    fun getPersonageInfo(params: Map<String, Any>?) {
        toSubscribe(mModel?.getPersonageInfo(params), object : HSubscriber<PersonageBean>() {
            override fun onError(t: Throwable?) {
                super.onError(t)
                mView?.onError(t.toString())
            }

            override fun onNext(t: PersonageBean?) {
                mView?.getPersonageInfo(t!!)
            }

            override fun errorToast(error: String) {
                ToastUtils.show(error)
            }
        })
    }

    fun setStepNum(params: Map<String, Any>?) {
        // The step-count response is kept as a raw Gson JsonObject rather than a typed bean. The
        // view reads whatever fields it needs from it.
        toSubscribe(mModel?.setStepNum(params), object : HSubscriber<JsonObject>() {
            override fun onError(t: Throwable?) {
                super.onError(t)
                mView?.onError(t.toString())
            }

            override fun onNext(t: JsonObject?) {
                mView?.setStepNum(t!!)
            }

            override fun errorToast(error: String) {
                ToastUtils.show(error)
            }
        })
    }

}
