/*
 * Two optional callbacks that take raw JsonObject plan results, and both do nothing by default.
 */
package com.zallalin.slimming.fans.mvp.view

import com.google.gson.JsonObject
import com.miteria.common.baseUI.BaseView

interface RecipeExerciseView :BaseView {

    fun getDietsportPlanPlan(result : JsonObject){}
    fun getDietsportDietPlan(result : JsonObject){}
}
