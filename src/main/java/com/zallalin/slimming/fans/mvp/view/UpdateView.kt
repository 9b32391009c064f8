/*
 * A single callback that receives the app version check result as AppUpdateData.
 */
package com.zallalin.slimming.fans.mvp.view

import com.miteria.common.baseUI.BaseView
import com.zallalin.slimming.bean.AppUpdateData

interface UpdateView :BaseView{
    fun appVersionCheck(result: AppUpdateData)
}
