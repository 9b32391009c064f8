/*
 * Callbacks for a home screen that receive step count, banners, icons, day sport and diet plans,
 * personal info, home data and week effect. Each one has an empty default body, so an implementer
 * overrides only the callbacks it needs, and getBanner also receives a type string.
 */
package com.zallalin.slimming.fans.mvp.view

import com.google.gson.JsonObject
import com.miteria.common.baseUI.BaseView
import com.zallalin.slimming.bean.DayDietPlanBean
import com.zallalin.slimming.bean.DayRecipeBean
import com.zallalin.slimming.bean.HomeBannerBean
import com.zallalin.slimming.bean.HomeBean
import com.zallalin.slimming.bean.HomeIconBean
import com.zallalin.slimming.bean.PersonageBean
import com.zallalin.slimming.bean.WeekBean

interface HomeView:BaseView {
    fun setStepNum(result: JsonObject) {}
    fun getBanner(result: HomeBannerBean, type:String) {}
    fun getIcon(result: HomeIconBean) {}
    fun getDaySportPlan(result:DayRecipeBean) {}
    fun getDayDietPlan(result: DayDietPlanBean) {}
    fun getPersonageInfo(result: PersonageBean) {}

    fun getHomeInfo(result: HomeBean) {}
    fun getWeekEffect(result: WeekBean) {}
}
