/*
 * A single callback that shows one day's record data together with its date string.
 */
package com.zallalin.slimming.fans.mvp.view

import com.miteria.common.baseUI.BaseView
import com.zallalin.slimming.bean.DayRecordBean

interface DayRecordView : BaseView {
    fun showDayRecordData(dayRecordBean: DayRecordBean,date:String)
}
