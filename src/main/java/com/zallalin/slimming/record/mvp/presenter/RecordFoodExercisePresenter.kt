/*
 * Drives the food and exercise record screen: it fetches the foods and sports already added,
 * inserts a new food or sport record, and fetches the synchro lists. Each method subscribes to one
 * model call through toSubscribe. Its onNext checks isOk and either hands the payload to a
 * matching view callback or toasts the server message, while errorToast toasts the failure text.
 * The presenter keeps no state of its own beyond mModel and mView from BasePresenter, and no call
 * depends on another having run first.
 */
package com.zallalin.slimming.record.mvp.presenter

import com.miteria.common.baseRx.HSubscriber
import com.miteria.common.baseUI.BasePresenter
import com.zallalin.slimming.bean.AddedFoodSportBean
import com.zallalin.slimming.bean.BaseBean
import com.zallalin.slimming.bean.SelectBean
import com.zallalin.slimming.record.mvp.model.RecordFoodExerciseModel
import com.zallalin.slimming.record.mvp.view.RecordFoodExerciseView
import com.zallalin.slimming.utils.ToastUtils
import okhttp3.RequestBody

class RecordFoodExercisePresenter : BasePresenter<RecordFoodExerciseModel, RecordFoodExerciseView>(){

    /**
     * params go to the model unchanged, and t.data is passed to the view as received, with no
     * further checks.
     */
    fun getAddedFood(params: Map<String,Any>){
        toSubscribe(mModel?.getAddedFood(params), object : HSubscriber<BaseBean<AddedFoodSportBean>>(){
            override fun onNext(t: BaseBean<AddedFoodSportBean>) {
                if (t.isOk()){
                    mView?.showAddedFoods(t.data)
                }else{
                    ToastUtils.show(t.message)
                }
            }

            override fun errorToast(error: String) {
                ToastUtils.show(error)
            }
        })
    }

    /**
     * Takes no params, unlike getAddedFood, so the model alone decides what is queried.
     */
    fun getAddedSport(){
        toSubscribe(mModel?.getAddedSport(), object : HSubscriber<BaseBean<AddedFoodSportBean>>(){
            override fun onNext(t: BaseBean<AddedFoodSportBean>) {
                if (t.isOk()){
                    mView?.showAddedSports(t.data)
                }else{
                    ToastUtils.show(t.message)
                }
            }

            override fun errorToast(error: String) {
                ToastUtils.show(error)
            }
        })
    }

    /**
     * The caller builds the request body. The response payload is ignored, and the view is only
     * told that the insert succeeded.
     */
    fun insertFood(requestBody: RequestBody){
        toSubscribe(mModel?.insertFood(requestBody), object : HSubscriber<BaseBean<Any>>(){
            override fun onNext(t: BaseBean<Any>) {
                if (t.isOk()){
                    mView?.insertFoodSuccess()
                }else{
                    ToastUtils.show(t.message)
                }
            }

            override fun errorToast(error: String) {
                ToastUtils.show(error)
            }
        })
    }

    fun insertSport(requestBody: RequestBody){
        toSubscribe(mModel?.insertSport(requestBody), object : HSubscriber<BaseBean<Any>>(){
            override fun onNext(t: BaseBean<Any>) {
                if (t.isOk()){
                    mView?.insertSportSuccess()
                }else{
                    ToastUtils.show(t.message)
                }
            }

            override fun errorToast(error: String) {
                ToastUtils.show(error)
            }
        })
    }

    /**
     * isClickSynchro is not used here and is forwarded unchanged with the list. isOk is tested
     * first, so code 10004 is only checked for a failed response, and every other failure code is
     * toasted.
     */
    fun getSynchroFoods(params: Map<String,Any>, isClickSynchro: Boolean){
        toSubscribe(mModel?.getSynchroFoods(params), object : HSubscriber<BaseBean<MutableList<SelectBean>>>(){
            override fun onNext(t: BaseBean<MutableList<SelectBean>>) {
                if (t.isOk()){
                    mView?.showSynchroFoods(t.data, isClickSynchro)
                }else if(t.code == 10004){//饮食记录，如果没有同步的数据则取不到值，隐藏该view
                    mView?.hideSynchroView()
                }else{
                    ToastUtils.show(t.message)
                }
            }

            override fun errorToast(error: String) {
                ToastUtils.show(error)
            }
        })
    }

    /**
     * Mirrors getSynchroFoods without params. Both call the same hideSynchroView on code 10004.
     */
    fun getSynchroSports(isClickSynchro: Boolean){
        toSubscribe(mModel?.getSynchroSports(), object : HSubscriber<BaseBean<MutableList<SelectBean>>>(){
            override fun onNext(t: BaseBean<MutableList<SelectBean>>) {
                if (t.isOk()){
                    mView?.showSynchroSports(t.data, isClickSynchro)
                }else if(t.code == 10004){//运动记录，如果没有同步的数据则取不到值，隐藏该view
                    mView?.hideSynchroView()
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
