/*
 * Callbacks that show element, food and sport details, each with its own bean. None has a default
 * body, so an implementer must provide all three.
 */
package com.zallalin.slimming.fans.mvp.view

import com.miteria.common.baseUI.BaseView
import com.zallalin.slimming.bean.ElementDetailBean
import com.zallalin.slimming.bean.FoodDetailBean
import com.zallalin.slimming.bean.SportDetailBean

interface NutrientElementsView :BaseView {

    fun showElementDetail(elementDetailBean : ElementDetailBean)
    fun showFoodDetail(foodDetailBean: FoodDetailBean)
    fun showSportDetail(sportDetailBean : SportDetailBean)

}
