/*
 * Shows one day's meal plan as a list. The day string arrives as the "day" argument, getData sends
 * it as "date" through the presenter, and the getDietsportDietPlan callback parses the reply into
 * DayDietPlanBean and feeds the adapter. Instances come from getInstance, which stores the
 * argument that getData requires.
 */
package com.zallalin.slimming.fans.fragment

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.zallalin.slimming.R
import com.zallalin.slimming.base.ZmtBaseFragment
import com.zallalin.slimming.bean.DayDietPlanBean
import com.zallalin.slimming.fans.adapter.OneEarlyAdapter
import com.zallalin.slimming.fans.mvp.model.RecipeExerciseModel
import com.zallalin.slimming.fans.mvp.presenter.RecipeExercisePresenter
import com.zallalin.slimming.fans.mvp.view.RecipeExerciseView

import kotlinx.android.synthetic.main.fragment_exercise_plan.*

/**
 * 定制食谱 某一天的三餐
 */
class MealParticularsFragment : ZmtBaseFragment<RecipeExerciseModel, RecipeExerciseView, RecipeExercisePresenter>(),
    RecipeExerciseView {
    override fun getLayoutUI(): Int {
        return R.layout.fragment_exercise_plan
    }

    override fun prepareData() {
    }

    var oneEarlyAdapter: OneEarlyAdapter? = null

    override fun initView() {
        getData()
        recycler.layoutManager = LinearLayoutManager(context)
        oneEarlyAdapter = OneEarlyAdapter()
        recycler.adapter = oneEarlyAdapter
    }

    fun getData() {
        val hashMap: HashMap<String, Any> = LinkedHashMap()
        // Throws if the fragment was built without the day argument; getInstance always supplies
        // it.
        hashMap["date"] = arguments?.getString("day")!!
        mPresenter!!.getDietsportDietPlan(hashMap)
    }

    override fun getLoadSirView(): Any? {
        return null
    }

    override fun getDietsportDietPlan(result: JsonObject) {
        val data = Gson().fromJson(result, DayDietPlanBean::class.java).data
        // One row per meal that has foods; its first food carries the meal type for the header.
        val list = ArrayList<List<DayDietPlanBean.DataBean.BreakfastFoodsBean>>()
        // Header markers by meal position: index 0 breakfast, 1 lunch, 2 dinner.
        val types = arrayOf("morning", "centre", "supper")
        listOf(data.breakfastFoods, data.lunchFoods, data.dinnerFoods).forEachIndexed { index, foods ->
            if (foods.size > 0) {
                // For example, if breakfast is empty and lunch has three foods, lunch becomes row
                // 0 and its first food gets type "centre"; the marker is written into the parsed
                // bean itself.
                foods[0].type = types[index]
                list.add(foods)
            }
        }
        oneEarlyAdapter!!.setNewData(list)
        // Title data is the whole day bean, set after the rows.
        oneEarlyAdapter!!.setTitleData(data)
    }

    companion object {
        /**
         * Bundling the day keeps it across fragment recreation, unlike a constructor argument.
         */
        fun getInstance(day: String): MealParticularsFragment {
            val args = Bundle()
            args.putString("day", day)
            val fragment = MealParticularsFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
