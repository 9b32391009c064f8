/*
 * Home-page card that shows today's diet plan, with one horizontal item per meal. initView sets
 * the layout manager and creates the adapter; any item click opens /activity/food with type
 * "food". initView does not request data itself; in this class the request comes from
 * onHiddenChanged when the fragment is shown and the list is empty. getDayDietPlan turns the
 * breakfast, lunch and dinner lists into one list of meals for the adapter.
 */
package com.zallalin.slimming.fans.fragment

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.brasanix.tools.sp.ToolSpUtils
import com.zallalin.slimming.R
import com.zallalin.slimming.base.ZmtBaseFragment
import com.zallalin.slimming.bean.DayDietPlanBean
import com.zallalin.slimming.fans.adapter.DayRecipeListAdapter
import com.zallalin.slimming.fans.mvp.model.HomeModel
import com.zallalin.slimming.fans.mvp.presenter.HomePresenter
import com.zallalin.slimming.fans.mvp.view.HomeView
import com.zallalin.slimming.utils.DataTimeUtils
import com.zallalin.slimming.utils.ToastUtils

import kotlinx.android.synthetic.main.fragment_day_recipe.*

/**
 * Describe : 首页显示 每日食谱
 */
class DayRecipeFragment : ZmtBaseFragment<HomeModel, HomeView, HomePresenter>(), HomeView {

    override fun getLayoutUI(): Int {
        return R.layout.fragment_day_recipe
    }

    override fun prepareData() {
    }

    var dayRecipeListAdapter: DayRecipeListAdapter? = null

    fun getData() {
        // Only request the plan once a target has been set
        if (ToolSpUtils.getMark("TARGET")) {
            val currentTimer = DataTimeUtils.getCurrentTimer()
            val hashMap: HashMap<String, Any> = LinkedHashMap()
            hashMap["date"] = currentTimer
            mPresenter!!.getDayDietPlan(hashMap)
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // Fetches only after initView has created the adapter and only while it holds no
            // meals.
            if (dayRecipeListAdapter != null && dayRecipeListAdapter!!.getData().size == 0)
                getData()
        }
    }

    override fun initView() {

        // setRecycler sets only the layout manager; the adapter is created and attached just
        // below.
        setRecycler()

        dayRecipeListAdapter = DayRecipeListAdapter()
        recipe_recycler.setAdapter(dayRecipeListAdapter)
        // The position is not used, so every meal opens the same food page.
        dayRecipeListAdapter!!.setOnItemClickListener(BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            ARouter.getInstance().build("/activity/food").withString("type","food").navigation()//跳转到食物

        })
    }

    private fun setRecycler() {
        val linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL//水平滑动
        recipe_recycler.setLayoutManager(linearLayoutManager)
    }

    override fun getLoadSirView(): Any? {
        return null
    }

    override fun getDayDietPlan(result: DayDietPlanBean) {
        if (result.code == 0) {
            val data = result.data
            // Each element is one meal's food list. Lunch and dinner are added here too, so all
            // three meal lists share the BreakfastFoodsBean element type.
            var list = ArrayList<List<DayDietPlanBean.DataBean.BreakfastFoodsBean>>()
            val breakfastFoods = data.breakfastFoods
            val lunchFoods = data.lunchFoods
            val dinnerFoods = data.dinnerFoods
            // Empty meals are skipped, so the list has zero to three entries. For example, with no
            // lunch it becomes [breakfast, dinner].
            if (breakfastFoods.size > 0) {
                // Only the first food of each meal gets the meal marker; the other items keep
                // whatever type they already had.
                breakfastFoods.get(0).type = "morning"
                list.add(breakfastFoods)
            }
            if (lunchFoods.size > 0) {
                lunchFoods.get(0).type = "centre"
                list.add(lunchFoods)
            }

            if (dinnerFoods.size > 0) {
                dinnerFoods.get(0).type = "supper"
                list.add(dinnerFoods)
            }
            // Replaces the adapter's contents with the meals just built.
            dayRecipeListAdapter!!.setNewData(list)
        } else {
            ToastUtils.show(result.message)
        }
    }

}
