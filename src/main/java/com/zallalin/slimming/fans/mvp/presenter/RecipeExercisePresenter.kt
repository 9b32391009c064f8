/*
 * Requests the diet plan and the exercise plan for the recipe-exercise screen and gives the raw
 * Gson JsonObject replies to the view without checking any status field. Both methods follow one
 * pattern: errorToast shows a toast, and onError forwards the throwable's text to the view after
 * the base handling.
 */
package com.zallalin.slimming.fans.mvp.presenter

import com.google.gson.JsonObject
import com.miteria.common.baseRx.HSubscriber
import com.miteria.common.baseUI.BasePresenter
import com.zallalin.slimming.fans.mvp.model.RecipeExerciseModel
import com.zallalin.slimming.fans.mvp.view.RecipeExerciseView
import com.zallalin.slimming.utils.ToastUtils

class RecipeExercisePresenter :BasePresenter<RecipeExerciseModel,RecipeExerciseView>(){

    fun getDietsportDietPlan(params: Map<String, Any>?){
        toSubscribe(mModel?.getDietsportDietPlan(params),object :HSubscriber<JsonObject>(){
            override fun onNext(t: JsonObject?) {
                // Parsing is left to the view, and a null reply throws at t!!.
                mView?.getDietsportDietPlan(t!!)
            }

            override fun errorToast(error: String) {
                ToastUtils.show(error)
            }

            override fun onError(t: Throwable?) {
                super.onError(t)
                mView?.onError(t.toString())
            }
        })
    }

    /**
     * Same flow as getDietsportDietPlan; only the model call and the view callback differ.
     */
    fun getDietsportPlanPlan(params: Map<String, Any>?){
        toSubscribe(mModel?.getDietsportPlanPlan(params),object :HSubscriber<JsonObject>(){
            override fun onNext(t: JsonObject?) {
                mView?.getDietsportPlanPlan(t!!)
            }

            override fun errorToast(error: String) {
                ToastUtils.show(error)
            }
            override fun onError(t: Throwable?) {
                super.onError(t)
                // For a null throwable this passes the text null, not an empty string.
                mView?.onError(t.toString())
            }

        })
    }



}
