/*
 * Shows either a custom diet plan or an exercise plan, chosen by the "type" intent extra that
 * initView reads once into the shared type field. initView sets the title and button text, asks
 * the presenter for the matching plan, and sets up the banner and the button click handler. The
 * presenter answers through getDietsportDietPlan or getDietsportPlanPlan. Each of these, when code
 * is 0, parses the reply into DietPlanBean, builds one tab and fragment per tab entry through
 * adapterTab, and shows one plan image in the banner. type also decides which fragment class
 * adapterTab builds and where tv_skip navigates.
 */
package com.zallalin.slimming.fans.activity

import android.view.View
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.gyf.barlibrary.ImmersionBar
import com.brasanix.tools.other.ToolDensity
import com.brasanix.tools.other.ToolsUtils
import com.zallalin.slimming.R
import com.zallalin.slimming.base.ZmtMvpActivity
import com.zallalin.slimming.bean.DietPlanBean
import com.zallalin.slimming.fans.adapter.CircleItemAdapter
import com.zallalin.slimming.fans.fragment.ExercisePlanFragment
import com.zallalin.slimming.fans.fragment.MealParticularsFragment
import com.zallalin.slimming.fans.mvp.model.RecipeExerciseModel
import com.zallalin.slimming.fans.mvp.presenter.RecipeExercisePresenter
import com.zallalin.slimming.fans.mvp.view.RecipeExerciseView
import com.zallalin.slimming.fans.utils.OnToolClickListener
import com.zallalin.slimming.view.GlideImageLoader
import com.zallalin.slimming.view.SlidingTabLayout
import com.zallalin.slimming.view.SmtTitleBar
import com.youth.banner.Banner
import com.youth.banner.listener.OnBannerListener
import kotlinx.android.synthetic.main.activity_food.*
import org.json.JSONObject
import com.alibaba.android.arouter.facade.annotation.Route
import com.beltetra.jgcodes.values.ARouterValues

@Route(path = ARouterValues.APP_FOOD)
class CustomizationFoodActivity : ZmtMvpActivity<RecipeExerciseModel, RecipeExerciseView, RecipeExercisePresenter>(), RecipeExerciseView {
    override fun getLoadSirView(): Any? {
        return null
    }
    /**
     * Stays "" until initView runs; any value other than "food" or "plan" sends no request, builds
     * no tabs and leaves tv_skip with no route.
     */
    var type: String = ""

    private var mOnBannerListener: OnBannerListener = OnBannerListener {  }

    override fun getLayoutUI(): Int = R.layout.activity_food
    override fun initData() {
    }
    override fun initView() {
        type = intent.getStringExtra("type")
        // The same one-entry map goes to both plan requests.
        val data = LinkedHashMap<String,Any>()
        data.put("date","")
        if(type == "food"){
            titleBar.setTitle("我的定制食谱")
            tv_skip.text = "记录饮食"
            // The !! throws if the presenter is not yet set when initView runs.
            mPresenter!!.getDietsportDietPlan(data)
        }else if(type == "plan"){
            titleBar.setTitle("我的运动计划")
            mPresenter!!.getDietsportPlanPlan(data)
            tv_skip.text = "记录运动"
        }
        titleBar.setOnBackLinstener { finish() }
        ImmersionBar.with(this)
            ?.statusBarColor(R.color.white) //状态栏的颜色
            ?.fitsSystemWindows(true)
            ?.statusBarDarkFont(false)
            ?.init()
        configBanner()
        setOnClickListener()

    }

    /**
     * 适配Tab切换
     */
    private fun adapterTab(mutableList: MutableList<DietPlanBean.DataBean.TabsBean>){
        // The two lists stay index-aligned: each tab entry adds one title and one fragment, so tab
        // i shows fragment i.
        var titles: ArrayList<String> = arrayListOf()
        var mFragments: ArrayList<Fragment> = arrayListOf()

        // An empty list gives the empty range 0..-1, so no tabs are added, but the adapter is
        // still set with empty lists.
        for(index in 0..(mutableList.size -1)){
            if(type == "food"){
                titles.add(mutableList[index].title)
                mFragments.add(MealParticularsFragment.getInstance(mutableList[index].parameter))
            }else if(type == "plan"){
                titles.add(mutableList[index].title)
                mFragments.add(ExercisePlanFragment.getInstance(mutableList[index].parameter))
            }
        }
        view_page.adapter = CircleItemAdapter(supportFragmentManager,titles,mFragments)
        tabs.setViewPager(view_page)
        // If several entries are selected the last wins: flags [false, true, true] end with
        // currentTab 2; with none selected the tab layout keeps its default.
        for(index in 0..(mutableList.size -1)){
            if(mutableList[index].isSelectStatus){
                tabs.currentTab = index
            }
        }
    }
    private fun configBanner() {
        banner.setOnBannerListener(mOnBannerListener)
        //设置banner样式
        banner?.setBannerStyle(0)
        //设置指示器位置（当banner模式中有指示器时）
        banner?.setIndicatorGravity(6)
        banner?.setImageLoader(GlideImageLoader())
        banner?.setDelayTime(5000)
        calculateBannerSize(banner)
    }

    private fun calculateBannerSize(banner: Banner) {
        // Height follows width: for a 1080 px screen at density 3, 15dp is 45 px, so width 1035
        // and height 1035 / 2.76 = 375.
        val bannerRatio = 2.76f
        var width = ToolsUtils.getScreenWidth(this) - ToolDensity.dip2px(this,15f)
        var height = width / bannerRatio
        ToolsUtils.setViewLayoutParams(banner, width, height.toInt())
    }

    private fun setOnClickListener(){
        tv_skip.setOnClickListener(clicker)
    }
    /**
     * As a property initializer this runs at construction, so it exists before initView passes it
     * to tv_skip.
     */
    private val clicker = object : OnToolClickListener() {
        override fun onClick(v: View?) {
            super.onClick(v)
            when (id_2) {
                // Food opens the day-record screen; plan opens the add-food screen with type
                // "record_sport".
                R.id.tv_skip -> {// 记录饮食 记录运动
                    if(type == "food"){
                        ARouter.getInstance()
                            .build("/activity/day/record")
                            .navigation()
                    }else if(type == "plan"){
                        ARouter.getInstance()
                            .build("/activity/add/food")
                            .withString("type","record_sport")
                            .navigation()
                    }
                }
            }
        }
    }

    override fun getDietsportDietPlan(result: JsonObject) {
        // The Gson tree is re-parsed with org.json only to read code; getInt throws if code is
        // missing. Non-zero codes leave the screen without tabs or images.
        val code = JSONObject(result.toString()).getInt("code")
        if(code == 0){
            val dietPlanBean = Gson().fromJson<DietPlanBean>(result,DietPlanBean::class.java)
            val data = dietPlanBean.data
            adapterTab(data.tabs)
            val images = arrayListOf<String>()
            // The banner gets exactly one image, the diet plan image.
            images.add(data.dietPlanImage)
            banner?.update(images)
        }
    }

    override fun getDietsportPlanPlan(result: JsonObject) {
        val code = JSONObject(result.toString()).getInt("code")
        if(code == 0){
            // The sport plan is also read into DietPlanBean and goes through the same tab building as the diet
            // plan.
            val dietPlanBean = Gson().fromJson<DietPlanBean>(result,DietPlanBean::class.java)
            val data = dietPlanBean.data
            adapterTab(data.tabs)
            val images = arrayListOf<String>()
            // Same flow as the diet callback, but the banner shows sportPlanImage.
            images.add(data.sportPlanImage)
            banner?.update(images)
        }
    }


}
