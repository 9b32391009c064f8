/*
 * Callbacks a search screen implements to show refreshed or appended results, an empty state, and
 * whether paging continues.
 */
package com.zallalin.slimming.serch.mvp.view

import com.miteria.common.baseUI.BaseView
import com.zallalin.slimming.bean.SelectBean

interface SearchView :BaseView{
    fun stopRefreshAndLoadMore()
    fun showEmptyView()
    fun showListRefresh(dataLists: List<SelectBean>)
    fun showListLoadMore(dataLists: List<SelectBean>)
    fun canLoadMore()
    fun cannotLoadMore()
}
