/*
 * Shows one day's plan, using the date passed in the "day" argument by getInstance. initView first
 * asks the presenter for the plan by that date, then sets up a vertical list. The presenter
 * returns raw JSON, which getDietsportPlanPlan parses with Gson into DayRecipeBean. It then gives
 * the adapter a list holding just that one data object.
 */
package com.zallalin.slimming.fans.fragment

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.zallalin.slimming.R
import com.zallalin.slimming.base.ZmtBaseFragment
import com.zallalin.slimming.bean.DayRecipeBean
import com.zallalin.slimming.fans.adapter.ExercisePlanAdapter
import com.zallalin.slimming.fans.mvp.model.RecipeExerciseModel
import com.zallalin.slimming.fans.mvp.presenter.RecipeExercisePresenter
import com.zallalin.slimming.fans.mvp.view.RecipeExerciseView

import kotlinx.android.synthetic.main.fragment_exercise_plan.*

class ExercisePlanFragment : ZmtBaseFragment<RecipeExerciseModel, RecipeExerciseView, RecipeExercisePresenter>(),
    RecipeExerciseView {
    override fun getLayoutUI(): Int {
        return R.layout.fragment_exercise_plan
    }

    override fun prepareData() {
    }

    var exercisePlanAdapter: ExercisePlanAdapter? = null

    override fun initView() {
        getData()
        setRecycler()
    }

    fun getData() {
        val day = arguments?.getString("day")
        val hashMap: HashMap<String, Any> = LinkedHashMap()
        // The !! throws if the fragment was created without a "day" argument, so build it through
        // getInstance.
        hashMap["date"] = day!!
        mPresenter!!.getDietsportPlanPlan(hashMap)
    }

    private fun setRecycler(){
        recycler.layoutManager = LinearLayoutManager(context)
        exercisePlanAdapter = ExercisePlanAdapter()
        recycler.adapter = exercisePlanAdapter
        recycler.scrollTo(0,100)

    }

    override fun getLoadSirView(): Any? {
        return null
    }

    override fun getDietsportPlanPlan(result: JsonObject) {
        // The whole JSON object is mapped onto DayRecipeBean, and only its data field is kept.
        val data = Gson().fromJson(result, DayRecipeBean::class.java).data
        val list = ArrayList<DayRecipeBean.DataBean>()
        // The adapter always receives a one-element list for that single day.
        list.add(data)
        exercisePlanAdapter!!.setNewData(list)
    }

    companion object {
        /**
         * Puts the given day into the arguments Bundle, where getData reads it back under the same
         * "day" key.
         */
        fun getInstance(day: String): ExercisePlanFragment {
            val args = Bundle()
            args.putString("day", day)
            val fragment = ExercisePlanFragment()
            fragment.arguments = args
            return fragment
        }
    }


}
