/*
 * Thin model that passes day-record params to the API service unchanged; a null mApi or a null
 * result throws immediately because of the non-null assertion.
 */
package com.zallalin.slimming.fans.mvp.model

import com.miteria.common.baseUI.BaseModel
import com.zallalin.slimming.bean.BaseBean
import com.zallalin.slimming.bean.DayRecordBean
import com.zallalin.slimming.net.ApiService
import io.reactivex.Flowable

class DayRecordModel : BaseModel<ApiService>() {

    fun getDayRecord(params: MutableMap<String, String>): Flowable<BaseBean<DayRecordBean>> = mApi?.getDayRecord(params)!!

}
