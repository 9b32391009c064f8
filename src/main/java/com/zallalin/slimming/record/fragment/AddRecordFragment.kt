/*
 * Shows one page-by-page list of food or exercise items inside the record screen, picked by a list
 * type and a food/sport flag read from the fragment arguments. getDataList sends the page number
 * and a page size of 20 to the presenter method for that type and flag, and the presenter answers
 * through the view callbacks here, which replace or append adapter data and switch the
 * pull-to-load footer on or off. Tapping an item opens an edit dialog, and confirming it passes
 * the item to the host RecordFoodExerciseActivity. setRecycler copies isFood into the adapter when
 * it runs, so it matches the arguments only if initParams has already run.
 */
package com.zallalin.slimming.record.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.zallalin.slimming.R
import com.zallalin.slimming.base.ZmtBaseFragment
import com.zallalin.slimming.bean.SelectBean
import com.zallalin.slimming.dialog.UpdateFoodExerciseDialog
import com.zallalin.slimming.fans.utils.ToolClickPointUtils
import com.zallalin.slimming.record.RecordFoodExerciseActivity
import com.zallalin.slimming.record.adapter.AddRecordAdapter
import com.zallalin.slimming.record.mvp.model.AddRecordModel
import com.zallalin.slimming.record.mvp.presenter.AddRecordPresenter
import com.zallalin.slimming.record.mvp.view.AddRecordView
import kotlinx.android.synthetic.main.fragment_add_record.*

class AddRecordFragment : ZmtBaseFragment<AddRecordModel, AddRecordView, AddRecordPresenter>(), AddRecordView, OnRefreshLoadMoreListener {
    // List type from the arguments: 0, 1 and 2 each pick one presenter call in getDataList, and
    // any other value loads nothing.
    var type = 0
    // Page number sent as pageNo, starting at 1; a refresh resets it to 1 and each load-more adds
    // 1, so after two load-mores the request asks for page 3.
    var currentPage = 1
    var isFood = true
    var addRecordAdapter = AddRecordAdapter()

    override fun getLayoutUI() = R.layout.fragment_add_record

    override fun getLoadSirView(): Any? = null

    companion object {
        const val TYPE = "type"
        const val IS_FOOD = "is_food"

        /**
         * Only way shown to build the fragment with its arguments, which initParams reads back.
         */
        fun getInstance(type: Int, isFood: Boolean): AddRecordFragment {
            val bundle = Bundle()
            bundle.putInt(TYPE, type)
            bundle.putBoolean(IS_FOOD, isFood)
            val addRecordFragment = AddRecordFragment()
            addRecordFragment.arguments = bundle
            return addRecordFragment
        }
    }

    override fun initView() {
        setRecycler()
        srf_add_record.setOnRefreshLoadMoreListener(this)
    }

    override fun initParams() {
        // The `!!` throws if the fragment has no arguments, which can happen when it is created
        // without getInstance.
        type = arguments?.getInt(TYPE, 0)!!
        // With no default given, a missing key reads as false, which selects the sport lists.
        isFood = arguments?.getBoolean(IS_FOOD)!!
    }

    override fun prepareData() {
        getDataList(true)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Only list type 2 reloads from page 1 each time the fragment becomes visible to the user;
        // types 0 and 1 load once in prepareData and then on pull.
        if (isVisibleToUser && type == 2) {
            currentPage = 1
            getDataList(true)
        }
    }

    // isRefresh is passed to the presenter unchanged; the page number comes from currentPage, so
    // callers set it first.
    private fun getDataList(isRefresh: Boolean) {
        val params = mutableMapOf<String, Any>()
        params["pageNo"] = currentPage
        params["pageSize"] = 20

        if (isFood) {
            when (type) {
                0 -> mPresenter?.getCommonFoods(params, isRefresh)
                1 -> mPresenter?.getOftenEatFoods(params, isRefresh)
                2 -> mPresenter?.getCollectionFoods(params, isRefresh)
            }
        } else {
            when (type) {
                0 -> mPresenter?.getCommonSports(params, isRefresh)
                1 -> mPresenter?.getOftenSports(params, isRefresh)
                2 -> mPresenter?.getCollectionSports(params, isRefresh)
            }
        }
    }

    private fun setRecycler() {
        recycler.layoutManager = LinearLayoutManager(context)
        recycler.adapter = addRecordAdapter
        addRecordAdapter.isFood = isFood
        // isAllowClick gates taps, so rapid repeated taps do not open several dialogs.
        addRecordAdapter.setOnItemClickListener { adapter, view, position ->
            if (ToolClickPointUtils.isAllowClick()) {
                val select = adapter.data[position] as SelectBean
                val dialog = UpdateFoodExerciseDialog(activity as Context)
                // The dialog is shown before setItemData fills it with the tapped item.
                dialog.show()
                dialog.setItemData(select, isFood, true)
                dialog.clickSure = object : UpdateFoodExerciseDialog.IClickSure {
                    override fun onClickSureListener(select: SelectBean) {
                        addToRecord(view, select)
                    }
                }
            }
        }
    }

    //添加营养到饮食计划
    fun addToRecord(view: View, selectBean: SelectBean) {
        //执行飞入动画

        val recordFoodExerciseActivity = activity as RecordFoodExerciseActivity
        // The cast throws if the fragment sits in any other activity; when checkCanAdd is false
        // the item is neither added nor animated.
        if (recordFoodExerciseActivity.checkCanAdd()) {
            recordFoodExerciseActivity.addItem(selectBean)
            recordFoodExerciseActivity.showAddAnim(selectBean.image)
        }
    }


    override fun onRefresh(refreshLayout: RefreshLayout) {
        currentPage = 1
        getDataList(true)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The page is raised before the request, so getDataList asks for the next page.
        currentPage++
        getDataList(false)
    }

    override fun showListRefresh(dataLists: List<SelectBean>) {
        // A refresh replaces the whole list, and a load-more appends the new page to it.
        addRecordAdapter.setNewData(dataLists)
    }

    override fun showListLoadMore(dataLists: List<SelectBean>) {
        addRecordAdapter.addData(dataLists)
    }

    // The presenter calls these two methods to decide whether another page may be pulled.
    override fun canLoadMore() {
        srf_add_record.setEnableLoadMore(true)
    }

    override fun cannotLoadMore() {
        srf_add_record.setEnableLoadMore(false)
    }

    override fun stopRefreshAndLoadMore() {
        // Both are finished, so whichever of refresh or load-more is running stops its indicator.
        srf_add_record.finishRefresh()
        srf_add_record.finishLoadMore()
    }
}
