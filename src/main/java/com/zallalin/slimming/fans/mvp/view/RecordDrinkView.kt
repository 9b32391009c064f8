/*
 * Callbacks that show drink data, confirm a saved water entry, and enable or disable clicking.
 */
package com.zallalin.slimming.fans.mvp.view

import com.miteria.common.baseUI.BaseView
import com.zallalin.slimming.bean.DrinkBean

interface RecordDrinkView : BaseView {
    fun showDrinkData(drinkBean: DrinkBean)
    fun insertDrinkWaterSuccess()

    fun canClick()
    fun cannotClick()
}
