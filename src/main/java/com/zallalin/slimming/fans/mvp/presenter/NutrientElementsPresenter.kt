/*
 * Fetches sport, food and element details for the nutrient-elements screen and hands each result
 * to the view. Every method passes the model's observable and an HSubscriber to toSubscribe. In
 * onNext the BaseBean wrapper's isOk flag is checked: on success its data goes to the matching
 * show method on the view, otherwise the wrapper's message is toasted. errorToast shows whatever
 * error text the subscriber produces.
 */
package com.zallalin.slimming.fans.mvp.presenter

import com.miteria.common.baseRx.HSubscriber
import com.miteria.common.baseUI.BasePresenter
import com.zallalin.slimming.bean.BaseBean
import com.zallalin.slimming.bean.ElementDetailBean
import com.zallalin.slimming.bean.FoodDetailBean
import com.zallalin.slimming.bean.SportDetailBean
import com.zallalin.slimming.fans.mvp.model.NutrientElementsModel
import com.zallalin.slimming.fans.mvp.view.NutrientElementsView
import com.zallalin.slimming.utils.ToastUtils

class NutrientElementsPresenter : BasePresenter<NutrientElementsModel, NutrientElementsView>() {

    fun getSportDetail(params: Map<String, Any?>) {
        toSubscribe(mModel?.getSportDetail(params), object : HSubscriber<BaseBean<SportDetailBean>>() {
            override fun onNext(t: BaseBean<SportDetailBean>?) {
                // The response must be non-null, because t!! throws on null before isOk is ever
                // read.
                if (t!!.isOk()) {
                    // Casting to a non-null type throws if data is null, so showSportDetail is
                    // only reached with a real SportDetailBean.
                    val data = t.data as SportDetailBean
                    mView?.showSportDetail(data)
                } else {
                    ToastUtils.show(t.message)
                }
            }

            override fun errorToast(error: String) {
                ToastUtils.show(error)
            }

        })

    }

    fun getFoodDetail(params: Map<String, Any?>) {
        toSubscribe(mModel?.getFoodDetail(params), object : HSubscriber<BaseBean<FoodDetailBean>>() {
            override fun onNext(t: BaseBean<FoodDetailBean>?) {
                if (t!!.isOk()) {
                    // Same guard as the sport call: a null data fails this cast, so showFoodDetail
                    // never receives null from here.
                    val data = t.data as FoodDetailBean
                    mView?.showFoodDetail(data)
                } else {
                    ToastUtils.show(t.message)
                }
            }

            override fun errorToast(error: String) {
                ToastUtils.show(error)
            }

        })
    }

    fun getElementDetail(params: Map<String, Any?>){
        toSubscribe(mModel?.getElementDetail(params),object :HSubscriber<BaseBean<ElementDetailBean>>(){
            override fun onNext(t: BaseBean<ElementDetailBean>?) {
                if (t!!.isOk()){
                    // Unlike the two calls above, data is passed on without a cast, so no type
                    // check happens at this point.
                    val data = t.data
                    mView?.showElementDetail(data)
                }else{
                    ToastUtils.show(t.message)
                }
            }

            override fun errorToast(error: String) {
               ToastUtils.show(error)
            }
        })
    }


}
