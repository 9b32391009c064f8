/*
 * Shows one search result list for either food or sport, chosen by the type argument that
 * getInstance stores and prepareData reads. A new query or a pull-to-refresh restarts at page 1,
 * while load-more derives the page from the rows already shown. getDataList builds the page, size
 * and name parameters and calls the presenter method for the type. The presenter answers through
 * the SearchView callbacks: refresh results replace the adapter's rows, load-more results append
 * to them, and the remaining callbacks toggle and finish the refresh layout.
 */
package com.zallalin.slimming.serch

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.zallalin.slimming.R
import com.zallalin.slimming.base.ZmtBaseFragment
import com.zallalin.slimming.bean.SelectBean
import com.zallalin.slimming.record.adapter.AddRecordAdapter
import com.zallalin.slimming.serch.mvp.model.SearchModel
import com.zallalin.slimming.serch.mvp.presenter.SearchPresenter
import com.zallalin.slimming.serch.mvp.view.SearchView
import kotlinx.android.synthetic.main.fragment_search.*

class SearchFragment : ZmtBaseFragment<SearchModel, SearchView, SearchPresenter>(), SearchView,
    OnRefreshLoadMoreListener {

    // Only "record_food" and "record_sport" lead to a request; any other value, including null
    // when arguments are missing, makes getDataList send nothing.
    private var type: String? = ""
    // Kept between calls so that refresh and load-more repeat the last query; it stays empty until
    // doOnSearch runs.
    private var searchContent: String = ""
    private var currentPage = 1;
    private var searchItemAdapter = AddRecordAdapter()

    companion object {
        // The type travels in the arguments bundle, so it is still available when the system
        // recreates the fragment.
        fun getInstance(type: String): SearchFragment {
            var bundle = Bundle()
            bundle.putString("type", type)
            var fragment = SearchFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutUI(): Int {
        return R.layout.fragment_search
    }

    override fun initView() {
        srf_knowledge_search.setOnRefreshLoadMoreListener(this)
        setRecycler()
    }

    private fun setRecycler() {
        search_recycler.run {
            layoutManager = LinearLayoutManager(this@SearchFragment.context)
            adapter = searchItemAdapter
        }

        var dataList: ArrayList<SelectBean> = ArrayList()
        searchItemAdapter.setNewData(dataList)
    }

    override fun prepareData() {
        type = arguments?.getString("type")
        // Food mode is set only for the exact food type; every other value leaves the adapter in
        // sport mode.
        searchItemAdapter.isFood = "record_food" == type
    }

    override fun getLoadSirView(): Any? {
        return null
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        currentPage = 1
        getDataList(true)
    }

    // For example, 40 rows shown gives 40 / 20 + 1 = page 3.
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The next page follows the rows shown (20 a page), so a failed load asks for it again.
        currentPage = searchItemAdapter.data.size / 20 + 1
        getDataList(false)
    }

    fun doOnSearch(content: String) {
        searchContent = content
        currentPage = 1
        getDataList(true)
    }

    private fun getDataList(isRefresh: Boolean) {
        val params = mutableMapOf<String, Any>()
        // This page size must equal the divisor in onLoadMore, or the page computed there drifts
        // from the rows actually loaded.
        params["page"] = currentPage
        params["size"] = 20
        if ("record_food" == type) {
            params["foodName"] = searchContent
            mPresenter?.getSearchFoodList(params, isRefresh)
        } else if ("record_sport" == type) {
            params["sportName"] = searchContent
            mPresenter?.getSearchSportsList(params, isRefresh)
        }
    }

    // Replaces all rows, so a new query clears the results of the previous one.
    override fun showListRefresh(dataLists: List<SelectBean>) {
        //下拉刷新
        searchItemAdapter.setNewData(dataLists)

    }

    override fun showListLoadMore(dataLists: List<SelectBean>) {
        //加载更多
        searchItemAdapter.addData(dataLists)
    }

    override fun showEmptyView() {
        //空页面

    }

    override fun canLoadMore() {
        //可以加载更多
        srf_knowledge_search.setEnableLoadMore(true)
    }

    override fun cannotLoadMore() {
        //不能加载更多
        srf_knowledge_search.setEnableLoadMore(false)
    }

    override fun stopRefreshAndLoadMore() {
        // Both are finished because this one callback ends either kind of request.
        srf_knowledge_search.finishRefresh()
        srf_knowledge_search.finishLoadMore()
    }
}
