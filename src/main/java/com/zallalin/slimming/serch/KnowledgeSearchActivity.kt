/*
 * Runs a two-tab knowledge search: a ViewPager pages between a food and a sport SearchFragment,
 * and a tab strip is bound to it. The page listener records the selected tab in currentPosition.
 * When the keyboard's search action fires, the trimmed text of the edit box goes to the fragment
 * that position names. Both fragments are created once as fields, so the instance the pager shows
 * is the same one that receives the query. Tapping tv_clear closes the screen.
 */
package com.zallalin.slimming.serch

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.gyf.barlibrary.ImmersionBar
import com.zallalin.slimming.R
import com.zallalin.slimming.base.ZmtMvpActivity
import com.zallalin.slimming.serch.adapter.NovicePageAdapter
import com.zallalin.slimming.serch.mvp.model.SearchModel
import com.zallalin.slimming.serch.mvp.presenter.SearchPresenter
import com.zallalin.slimming.serch.mvp.view.SearchView
import kotlinx.android.synthetic.main.activity_knowledge_search.*
import com.alibaba.android.arouter.facade.annotation.Route
import com.beltetra.jgcodes.values.ARouterValues

@Route(path = ARouterValues.APP_KNOWLEDGE_SEARCH)
class KnowledgeSearchActivity : ZmtMvpActivity<SearchModel, SearchView, SearchPresenter>(), ViewPager.OnPageChangeListener, TextView.OnEditorActionListener {

    /**
     * Filled in setAdapter with food at index 0 and sport at index 1, matching the tab titles'
     * order; onEditorAction relies on this order through currentPosition.
     */
    var fragments = ArrayList<Fragment>()
    /**
     * The type string picks which search the fragment runs and must match the literals
     * SearchFragment compares against.
     */
    val foodFragment = SearchFragment.getInstance("record_food")
    val sportFragment = SearchFragment.getInstance("record_sport")

    /**
     * Read fresh on each access, so the query is the box's text at the moment the search key is
     * pressed, without leading or trailing whitespace.
     */
    val searchContent:String
        get() {
        return edit.text.toString().trim()
    }

    override fun getLayoutUI(): Int {
        return R.layout.activity_knowledge_search
    }

    override fun initView() {
        ImmersionBar.with(this)
            ?.statusBarColor(R.color.color_00d1c1)
            ?.fitsSystemWindows(true)
            ?.statusBarDarkFont(false)
            ?.init()
        setOnClickListener()
        setAdapter()
        view_page.addOnPageChangeListener(this)
        edit.setOnEditorActionListener(this)
    }

    override fun initData() {

    }

    private fun setAdapter() {
        val tabList = ArrayList<String>()
        tabList.add("搜食物")
        tabList.add("搜运动")
        fragments.add(foodFragment)
        fragments.add(sportFragment)
        val adapter = NovicePageAdapter(supportFragmentManager)
        adapter.tabs = tabList
        adapter.fragments = fragments
        view_page.adapter = adapter
        tabs.setViewPager(view_page)
        // The casts expect the tab strip's first child to be a LinearLayout holding one
        // RelativeLayout per tab; any other structure throws a ClassCastException here.
        val tabLayout = tabs.getChildAt(0) as LinearLayout
        val tWidget1 = tabLayout.getChildAt(0) as RelativeLayout
        val tWidget2 = tabLayout.getChildAt(1) as RelativeLayout
        // Both tabs share the same params so they split the width equally
        val widgetLp = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f)
        tWidget1.layoutParams = widgetLp
        tWidget2.layoutParams = widgetLp
    }

    private fun setOnClickListener() {
        tv_clear.setOnClickListener {
            finish()
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
    }

    /**
     *currentPosition
     *0.搜食物
     *1.搜运动
     */
    var currentPosition = 0;
    /**
     * ViewPager does not call this for the page it opens on, so currentPosition starts at 0 to
     * match the food tab.
     */
    override fun onPageSelected(position: Int) {
        currentPosition = position
    }

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        //判断是否是搜索键
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // Any position other than 0 is sent to the sport fragment.
            if (currentPosition == 0) {
                foodFragment.doOnSearch(searchContent)
            } else {
                sportFragment.doOnSearch(searchContent)
            }
        }
        // Returning false reports the editor action as not consumed, even after a search was
        // started.
        return false
    }

    override fun getLoadSirView(): Any? {
        return null
    }

}
