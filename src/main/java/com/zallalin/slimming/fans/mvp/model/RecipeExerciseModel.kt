/*
 * Fetches two plan responses, getDietsportDietPlan and getDietsportPlanPlan, as raw Gson
 * JsonObject Flowables, so the caller parses the fields; params pass through unchanged.
 */
package com.zallalin.slimming.fans.mvp.model

import com.google.gson.JsonObject
import com.miteria.common.baseUI.BaseModel
import com.zallalin.slimming.net.ApiService
import io.reactivex.Flowable

class RecipeExerciseModel : BaseModel<ApiService>() {

    fun getDietsportDietPlan(params: Map<String, Any>?): Flowable<JsonObject> = mApi?.getDietsportDietPlan(params)!!

    fun getDietsportPlanPlan(params: Map<String, Any>?): Flowable<JsonObject> = mApi?.getDietsportPlanPlan(params)!!

}
