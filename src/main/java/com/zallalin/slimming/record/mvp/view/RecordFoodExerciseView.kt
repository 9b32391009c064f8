/*
 * View contract for recording food and exercise: a presenter reports synced lists, insert results,
 * cancelled syncs and newly added items through these callbacks.
 */
package com.zallalin.slimming.record.mvp.view

import com.miteria.common.baseUI.BaseView
import com.zallalin.slimming.bean.AddedFoodSportBean
import com.zallalin.slimming.bean.SelectBean

interface RecordFoodExerciseView : BaseView {

    // 同步饮食相关接口反馈 同步页面相关反馈
    fun showSynchroFoods(synchroFoods: MutableList<SelectBean>, isClickSynchro: Boolean)
    // 饮食数量更新接口反馈
    fun insertFoodSuccess()
    // 同步运动相关接口反馈 同步页面相关反馈
    fun showSynchroSports(synchroSports: MutableList<SelectBean>, isClickSynchro: Boolean)
    // 运动数量更新接口反馈
    fun insertSportSuccess()
    // 取消同步接口反馈
    fun hideSynchroView()

    // 新加入的食品反馈
    fun showAddedFoods(addFoodSportBean: AddedFoodSportBean)
    // 新加入的运动
    fun showAddedSports(addFoodSportBean: AddedFoodSportBean)
}
