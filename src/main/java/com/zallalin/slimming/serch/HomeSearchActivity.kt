/*
 * Lets the user search food or exercise entries by name, depending on the "type" extra, and keeps
 * a LitePal history of searched names for that type. initView wires the list, refresh layout and
 * text box; initData reads the extras, shows the ten newest history names as tags or shows the
 * result list, and sets the item click. Typing, the search key or a history tag each call
 * onRefresh, which asks the presenter for page 1; load-more asks for a later page. The presenter
 * answers through the SearchView callbacks, which replace or append rows and switch load-more on
 * or off. A picked item is saved to history, then opens a detail screen when launched from home,
 * or else a dialog whose confirmation posts the item on EventBus and closes.
 */
package com.zallalin.slimming.serch

import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import android.widget.TextView.OnEditorActionListener

import androidx.recyclerview.widget.LinearLayoutManager

import com.gyf.barlibrary.ImmersionBar
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.zallalin.slimming.R
import com.zallalin.slimming.base.ZmtMvpActivity
import com.zallalin.slimming.bean.DBSearchRecordBean
import com.zallalin.slimming.bean.SelectBean
import com.zallalin.slimming.dialog.UpdateFoodExerciseDialog
import com.zallalin.slimming.fans.activity.NutrientElementsActivity
import com.zallalin.slimming.fans.utils.OnToolClickListener
import com.zallalin.slimming.record.adapter.AddRecordAdapter
import com.zallalin.slimming.serch.mvp.model.SearchModel
import com.zallalin.slimming.serch.mvp.presenter.SearchPresenter
import com.zallalin.slimming.serch.mvp.view.SearchView
import com.zallalin.slimming.view.tagview.Tag

import java.util.Date

import kotlinx.android.synthetic.main.activity_home_search.*
import org.greenrobot.eventbus.EventBus
import org.litepal.LitePal
import com.alibaba.android.arouter.facade.annotation.Route
import com.beltetra.jgcodes.values.ARouterValues

@Route(path = ARouterValues.APP_HOME_SEARCH)
class HomeSearchActivity : ZmtMvpActivity<SearchModel, SearchView, SearchPresenter>(), SearchView, OnRefreshLoadMoreListener, OnEditorActionListener, TextWatcher {

    /**
     * Stays null when the intent has no "type" extra, so no branch below matches and no request is
     * sent.
     */
    private var type: String? = "";                                       //传过来的类型，record_food 食物，record_sport 运动
    private var toDetailType: String="";                                  //跳转详情的类型，detail_food 食物，detail_sport 运动
    /**
     * One-based page number for the next request; onRefresh sets it to 1 and onLoadMore derives it
     * from the rows shown.
     */
    private var currentPage = 1;
    private lateinit var mEmptyView: View               //搜索为空时的view
    private lateinit var mNoMoreDataView: View
    private lateinit var mTvEmpty: TextView             //footview里的文字
    private lateinit var mTvEmptyContent: TextView

    var searchItemAdapter: AddRecordAdapter = AddRecordAdapter()  //搜索后的结果适配器

    private var isHomeSearch:Boolean=false      //是否是首页跳转过来的搜索（true跳转页面，false显示dialog）

    /**
     * The delete branch removes every stored history row of the current type, then rebuilds the
     * tag area from the now empty query.
     */
    private val clicker: OnToolClickListener = object : OnToolClickListener() {
        override fun onClick(v: View?) {
            super.onClick(v)
            when (id_2) {
                //删除
                R.id.ll_delete -> {
                    LitePal.deleteAll(DBSearchRecordBean::class.java, "type = ?", type)
                    setHistory()
                }
                R.id.tv_clear -> {
                    finish()
                }
            }
        }
    }

    override fun getLoadSirView(): Any? {
        return null
    }

    override fun getLayoutUI(): Int {
        return R.layout.activity_home_search
    }

    override fun initView() {
        ImmersionBar.with(this)?.statusBarColor(R.color.color_00d1c1)?.fitsSystemWindows(true)
                ?.statusBarDarkFont(false)?.init();
        recycler.layoutManager = LinearLayoutManager(this)
        recycler.adapter = searchItemAdapter
        // Starts with an empty list so later addData calls always have a list to extend.
        searchItemAdapter.setNewData(mutableListOf())
        srl_search_home.setOnRefreshLoadMoreListener(this)
        setOnClickListener()
        edit.setOnEditorActionListener(this)
        edit.addTextChangedListener(this)
        //初始化结果emptyview 为空时的view
        mEmptyView = LayoutInflater.from(this).inflate(R.layout.empty_view, null)
        mTvEmptyContent = mEmptyView.findViewById(R.id.tv_empty);
        // The adapter shows this view only when its data is empty, and it stays hidden until
        // showEmptyView makes it visible.
        searchItemAdapter.setEmptyView(mEmptyView)
        mEmptyView.visibility = View.GONE
        //初始化结果 footview
        mNoMoreDataView =
                LayoutInflater.from(this).inflate(R.layout.bottom_no_more_data_view, null)
        mTvEmpty = mNoMoreDataView.findViewById(R.id.tv_no_more_data)
        searchItemAdapter.setHeaderFooterEmpty(false, false); //空view显示时不显示头部和尾部
        searchItemAdapter.setFooterView(mNoMoreDataView)
        // Focus goes straight to the search box.
        edit.requestFocus()
    }

    override fun initData() {
        type = intent.getStringExtra("type")
        isHomeSearch = intent.getBooleanExtra("is_home_search", false)
        //若数据库有搜索记录，显示历史记录布局，没有的话显示搜索布局
        val recordLists: MutableList<DBSearchRecordBean> = LitePal.where("type = ?", type).order("date desc").limit(10).find(DBSearchRecordBean::class.java)
        if (recordLists.isEmpty()) {
            showHistory(false)
        } else {
            showHistory(true)
        }
        // When type matches neither value, the hint, adapter flag, detail type and empty text keep
        // their defaults.
        if ("record_food" == type) {
            edit.hint = "请输入食物名称"
            searchItemAdapter.isFood = true
            toDetailType = "detail_food"
            mTvEmptyContent.text = resources.getString(R.string.search_food_empty)
        } else if ("record_sport" == type) {
            edit.hint = "请输入运动名称"
            searchItemAdapter.isFood = false
            toDetailType = "detail_sport"
            mTvEmptyContent.text = resources.getString(R.string.search_sport_empty)
        }
        // A picked row is first saved to history under its food or sport name, chosen by the same
        // type check.
        searchItemAdapter.setOnItemClickListener { adapter, view, position ->
            hideInputMethodManager()
            val itemBean = adapter.data[position] as SelectBean

            if ("record_food" == type) {
                val foodName = itemBean.foodName
                saveToDB(foodName)
            } else {
                val sportName = itemBean.sportName
                saveToDB(sportName)
            }

            if(isHomeSearch){
                val intent = Intent(this, NutrientElementsActivity::class.java)
                intent.putExtra("detail_type", toDetailType)
                intent.putExtra("detail_id", itemBean.id)
                startActivity(intent)
            }else{
                val updateDialog = UpdateFoodExerciseDialog(this)
                updateDialog.show()
                updateDialog.setItemData(itemBean, "record_food" == type, true)
                // The confirmed bean, which may differ from itemBean after editing in the dialog,
                // is posted on EventBus before this screen closes.
                updateDialog.clickSure = object : UpdateFoodExerciseDialog.IClickSure {
                    override fun onClickSureListener(selectBean: SelectBean) {
                        EventBus.getDefault().post(selectBean)
                        finish()
                    }
                }
            }
        }
    }

    //显示历史记录布局或搜索结果列表
    private fun showHistory(isShow: Boolean) {
        if (isShow) {
            history_layout.visibility = View.VISIBLE
            srl_search_home.visibility = View.GONE
            setHistory()
        } else {
            history_layout.visibility = View.GONE
            srl_search_home.visibility = View.VISIBLE
        }
    }

    /**
     * Clears and rebuilds the tags each time, so repeated calls never leave duplicate tags.
     */
    private fun setHistory() {
        tag_layout.removeAllViews()
        val recordLists: List<DBSearchRecordBean> =
                LitePal.where("type = ?", type).order("date desc").limit(10).find(DBSearchRecordBean::class.java)
        val tags: MutableList<Tag> = ArrayList()
        for (dbSearchBean in recordLists) {
            val tag = Tag(dbSearchBean.name)
            tag.tagTextSize = 12f
            tag.tagTextColor = resources.getColor(R.color.color_4D546D)
            tag.layoutColor = Color.parseColor("#F6F6F6")
            tag.radius = 50f
            tags.add(tag)
        }
        tag_layout.addTags(tags)
        // Picking a tag fills the box, hides history, runs page 1 and moves that name to the front
        // of the history list.
        tag_layout.setOnTagClickListener({ tag, position ->
            edit.setText(tag.text)
            history_layout.visibility = View.GONE
            onRefresh(srl_search_home)
            saveToDB(tag.text)
        })
    }


    private fun setOnClickListener() {
        ll_delete.setOnClickListener(clicker)
        tv_clear.setOnClickListener(clicker)
    }

    /**
     * Every new search funnels through here, so page numbering restarts at 1 and the results
     * replace the list.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        currentPage = 1
        doOnSearch(true)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The next page follows the rows shown (20 a page), so a failed load asks for it again;
        // onRefresh resets it to 1.
        currentPage = searchItemAdapter.data.size / 20 + 1
        // With 40 rows shown, 40 / 20 + 1 gives page 3; with 45 rows, integer division still gives
        // 3.
        doOnSearch(false)
    }

    private fun doOnSearch(isRefresh: Boolean) {
        val keyword: String = edit.text.toString().trim()
        // A blank box clears the results and ends any running refresh or load-more animation, so
        // the spinner never hangs.
        if (TextUtils.isEmpty(keyword)) {
            showListRefresh(mutableListOf())
            stopRefreshAndLoadMore()
            return
        }
        // The page and size values each go under two keys with equal values; the map keeps
        // insertion order.
        val params: MutableMap<String, Any> = LinkedHashMap()
        params["page"] = currentPage
        params["pageNo"] = currentPage
        params["size"] = 20
        params["pageSize"] = 20
        // The keyword key and the presenter call depend on type and on whether the screen was
        // opened from home.
        if ("record_food" == type) {
            params["foodName"] = keyword
            if(isHomeSearch){
                mPresenter?.getSearchFoodList(params, isRefresh)
            }else{
                mPresenter?.getSearchAddFoodList(params, isRefresh)
            }
        } else if ("record_sport" == type) {
            params["sportName"] = keyword
            if(isHomeSearch){
                mPresenter?.getSearchSportsList(params, isRefresh)
            }else{
                mPresenter?.getSearchAddSportList(params, isRefresh)
            }
        }
    }

    /**
     * Called for page 1: hides history and replaces all rows.
     */
    override fun showListRefresh(dataLists: List<SelectBean>) {
        showHistory(false)
        searchItemAdapter.setNewData(dataLists)
    }


    /**
     * Called for later pages: appends rows after the existing ones.
     */
    override fun showListLoadMore(dataLists: List<SelectBean>) {
        showHistory(false)
        searchItemAdapter.addData(dataLists)
    }

    override fun showEmptyView() {
        showHistory(false)
        mEmptyView.visibility = View.VISIBLE
    }


    /**
     * The presenter calls this or cannotLoadMore to decide if the pull-up gesture may request
     * another page.
     */
    override fun canLoadMore() {
        srl_search_home.setEnableLoadMore(true)
    }

    override fun cannotLoadMore() {
        srl_search_home.setEnableLoadMore(false)
    }


    /**
     * Both are finished together because either a refresh or a load-more may be running.
     */
    override fun stopRefreshAndLoadMore() {
        srl_search_home.finishRefresh()
        srl_search_home.finishLoadMore()
    }

    /**
     * Returning false leaves the key event unconsumed, so the default handling still runs.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            onRefresh(srl_search_home);
            // Only non-blank text is saved to history, but the search itself runs either way.
            if (!TextUtils.isEmpty(edit.text.toString().trim())) {
                saveToDB(edit.text.toString())
            }
        }
        return false
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    /**
     * Each edit, including setText from a history tag, restarts the search from page 1.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        onRefresh(srl_search_home);
        // Clearing the box hides the empty-result view, which would otherwise stay visible after a
        // search with no hits.
        if (TextUtils.isEmpty(s)) mEmptyView.visibility = View.GONE
    }

    override fun afterTextChanged(s: Editable?) {

    }

    /**
     * Adds a new history row when type and name are unseen; otherwise stamps the existing rows
     * with the current time so they sort first in the "date desc" queries.
     */
    private fun saveToDB(name: String) {
        val recordLists =
                LitePal.where("type = ? And name = ?", type, name).find(DBSearchRecordBean::class.java)
        if (recordLists.isEmpty()) {
            val dbSearchBean = DBSearchRecordBean()
            dbSearchBean.name = name
            dbSearchBean.date = Date()
            dbSearchBean.type = type
            dbSearchBean.save()
        } else {
            for (dbSearchBean in recordLists) {
                dbSearchBean.date = Date()
                // updateAll writes the new date to every row matching type and name, not only the
                // current one.
                dbSearchBean.updateAll("type = ? And name = ?", type, name)
            }
        }
    }

}
