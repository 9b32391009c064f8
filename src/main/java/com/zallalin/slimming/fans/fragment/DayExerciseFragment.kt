/*
 * Home-page card that shows today's sport plan as a horizontal list. initView asks the presenter
 * for the plan, builds the recycler and its adapter, and attaches the click and touch listeners.
 * The presenter answers through getDaySportPlan, which fills the image, calories, title and list.
 * When the fragment is shown again with an empty list, onHiddenChanged repeats the request. A
 * touch on the list that barely moves counts as a tap and opens the plan page.
 */
package com.zallalin.slimming.fans.fragment

import android.view.MotionEvent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.launcher.ARouter
import com.brasanix.tools.sp.ToolSpUtils
import com.zallalin.slimming.R
import com.zallalin.slimming.base.ZmtBaseFragment
import com.zallalin.slimming.bean.DayRecipeBean
import com.zallalin.slimming.fans.adapter.ExerciseListAdapter
import com.zallalin.slimming.fans.mvp.model.HomeModel
import com.zallalin.slimming.fans.mvp.presenter.HomePresenter
import com.zallalin.slimming.fans.mvp.view.HomeView
import com.zallalin.slimming.utils.DataTimeUtils
import com.zallalin.slimming.utils.loadUrl
import com.zallalin.slimming.utils.ToastUtils

import kotlinx.android.synthetic.main.fragment_day_exercise.*

/**
 * Describe : 首页显示 跟着运动瘦
 */
class DayExerciseFragment : ZmtBaseFragment<HomeModel, HomeView, HomePresenter>(), HomeView {


    override fun getLayoutUI(): Int {
        return R.layout.fragment_day_exercise
    }

    override fun prepareData() {
    }

    var exerciseListAdapter: ExerciseListAdapter? = null
    // Where the last ACTION_DOWN happened, kept so ACTION_UP can measure how far the finger moved.
    var downX = 0f
    var downY = 0f

    fun getData() {
        // Only request the plan once a target has been set
        if (ToolSpUtils.getMark("TARGET")) {
            val currentTimer = DataTimeUtils.getCurrentTimer()
            val hashMap: HashMap<String, Any> = LinkedHashMap()
            // The request is keyed only by the date that DataTimeUtils.getCurrentTimer returns.
            hashMap["date"] = currentTimer
            mPresenter!!.getDaySportPlan(hashMap)
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {

            // The adapter is null until setRecycler runs, so this does nothing before initView.
            // After that it refetches only when no sports are loaded.
            if (exerciseListAdapter != null && exerciseListAdapter!!.getData().size == 0)
                getData()
        }
    }

    override fun initView() {
        getData()
        setRecycler()
        setOnClickListener()
    }

    private val clicker = DayExerciseClickListener()

    private fun setOnClickListener() {
        // Root-view clicks go to the shared DayExerciseClickListener, which reacts only to the
        // tv_finish id.
        rootView!!.setOnClickListener(clicker)
        recyclerView.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                if (event.action == MotionEvent.ACTION_DOWN) {
                    downX = event.x
                    downY = event.y
                }
                if (event.action == MotionEvent.ACTION_UP) {
                    if (v.id != 0) {
                        // A move of more than 5 px on either axis counts as a scroll and is
                        // ignored. For example, down at x=10 and up at x=14 is a 4 px move, so it
                        // counts as a tap and navigates; up at x=16 is a 6 px move and is ignored.
                        if (Math.abs(downX - event.x) > 5 || Math.abs(downY - event.y) > 5) {

                        } else {
                            ARouter.getInstance().build("/activity/food")
                                .withString("type", "plan")
                                .navigation()//跳转到饮食运动计划
                        }
                    }
                }
                // Returning false leaves the event unconsumed, so the RecyclerView still scrolls
                // normally.
                return false
            }
        })
    }

    private fun setRecycler() {
        val linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL//水平滑动
        recyclerView.setLayoutManager(linearLayoutManager)
        exerciseListAdapter = ExerciseListAdapter()
        recyclerView.setAdapter(exerciseListAdapter)
    }

    override fun getLoadSirView(): Any? {
        return null
    }

    override fun getDaySportPlan(result: DayRecipeBean) {
        // Only code 0 is treated as success; any other code shows the server's message instead.
        if (result.code == 0) {
            val data = result.data

            loadUrl(round_img, data.sportPlanImage)


            // avgHeat is shown with the 千卡 unit after it, e.g. 320 becomes "320千卡".
            tv_quantity.text = "${data.avgHeat}千卡"
            tv_title.text = data.sportPlanName

            // setNewData replaces the whole list; sports from earlier loads are not kept.
            exerciseListAdapter!!.setNewData(data.sports)
        } else {
            ToastUtils.show(result.message)
        }
    }

}
