/*
 * View contract for adding a record: a presenter delivers SelectBean lists through it and switches
 * load-more on or off.
 */
package com.zallalin.slimming.record.mvp.view

import com.miteria.common.baseUI.BaseView
import com.zallalin.slimming.bean.SelectBean

interface AddRecordView : BaseView {
    // 延时操作相关回调
    fun stopRefreshAndLoadMore()

    fun canLoadMore()

    fun cannotLoadMore()

    // List操作相关回调
    fun showListRefresh(dataLists: List<SelectBean>)

    fun showListLoadMore(dataLists: List<SelectBean>)
}
