/*
 * Reads drink records and inserts a drink-water entry through ApiService; the insert sends a
 * ready-built RequestBody.
 */
package com.zallalin.slimming.fans.mvp.model

import com.miteria.common.baseUI.BaseModel
import com.zallalin.slimming.bean.BaseBean
import com.zallalin.slimming.bean.DrinkBean
import com.zallalin.slimming.net.ApiService
import io.reactivex.Flowable
import okhttp3.RequestBody

class RecordDrinkModel : BaseModel<ApiService>() {

    /**
     * Computed on each access, so every read calls getDrinkData again and returns a new Flowable.
     */
    val drinkData: Flowable<BaseBean<DrinkBean>>
        get() = mApi?.getDrinkData()!!

    fun insertDrinkWater(requestBody: RequestBody): Flowable<BaseBean<Any>> = mApi?.insertDrinkWater(requestBody)!!

}
