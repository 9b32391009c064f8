/*
 * Drives the record home screen: prepareData requests banners and icons, and every resume or
 * visible hint reloads home, personal and weekly data, which the presenter callbacks then write
 * into the views. The home-info callback is the hub. It stores profile values in preferences and
 * shows either goal progress or the no-goal state. It also swaps in one record card chosen by
 * recordType and may start the health-form flow, whose result can reopen the gift dialog. Step
 * counting runs alongside: a sensor listener registered in onResume and removed in onPause updates
 * the detector and counter fields, stepLogic turns them into today's steps against a baseline kept
 * in preferences, and tv_num links the step card built by setLayout to those updates. Two child
 * fragments, diet and exercise, share one container and are switched by hide and show
 * transactions.
 */
package com.zallalin.slimming.fans.fragment

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Build
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.JsonObject
import com.gyf.barlibrary.ImmersionBar
import com.brasanix.tools.other.ToolDensity
import com.brasanix.tools.other.ToolsUtils
import com.brasanix.tools.sp.ToolSpUtils
import com.zallalin.slimming.R
import com.zallalin.slimming.activity.FillHealthActivity
import com.zallalin.slimming.bannerlistener.ModelLinsenterHelper
import com.zallalin.slimming.bannerlistener.MyBannerClickBean
import com.zallalin.slimming.base.ZmtBaseFragment
import com.zallalin.slimming.bean.HomeBannerBean
import com.zallalin.slimming.bean.HomeBean
import com.zallalin.slimming.bean.HomeIconBean
import com.zallalin.slimming.bean.PersonageBean
import com.zallalin.slimming.bean.WeekBean
import com.zallalin.slimming.dialog.NewThreePartsGifsDialog
import com.zallalin.slimming.fans.activity.InvitePosterActivity
import com.zallalin.slimming.fans.activity.ZmssMainActivity
import com.zallalin.slimming.fans.adapter.IconListAdapter
import com.zallalin.slimming.fans.adapter.WeekAdapter
import com.zallalin.slimming.fans.mvp.model.HomeModel
import com.zallalin.slimming.fans.mvp.presenter.HomePresenter
import com.zallalin.slimming.fans.mvp.view.HomeView
import com.zallalin.slimming.fans.utils.OnToolClickListener
import com.zallalin.slimming.fans.views.CircularProgressView
import com.zallalin.slimming.h5.MyWebActivity
import com.zallalin.slimming.utils.Constants
import com.zallalin.slimming.utils.DataTimeUtils
import com.zallalin.slimming.utils.ProgressAnimatorUtils
import com.zallalin.slimming.utils.TargetPermissionUtils
import com.zallalin.slimming.utils.ToastUtils
import com.zallalin.slimming.utils.loadUrl
import com.zallalin.slimming.utils.startZmtActivity
import com.zallalin.slimming.view.GlideImageLoader
import com.zallalin.slimming.view.LadderTextView
import com.youth.banner.Banner
import com.youth.banner.listener.OnBannerListener

import java.util.Locale

import org.json.JSONObject

/**
 * 记录页面
 */
class RecordHomeFragment : ZmtBaseFragment<HomeModel, HomeView, HomePresenter>(), HomeView {
    /**
     * Count text inside the step card. Only setLayout sets it, so until that card exists it stays
     * null and sensor updates skip the text.
     */
    var tv_num: TextView? = null
    /**
     * Last record card inflated from a layout. getHomeInfo and setLayout replace it and add it to
     * constraint_record.
     */
    var inflate: View? = null

    /**------------------------ 初始化记录步数 ------------------------*/

    var mStepDetector = 0 //步行探测器
    /**
     * mStepDetector above gains one per detected step for the lifetime of this fragment, while
     * this field holds the raw counter reading. It stays 0 until the first counter event, and
     * stepLogic treats 0 as meaning no reading yet.
     */
    var mStepCounter = 0 //步行计步器

    /** 控制步数请求时机  */
    var step = false

    /**------------------------ 初始化记录步数 ------------------------*/
    override fun getLayoutUI(): Int {
        return R.layout.fragment_record_home
    }

    /**
     * Requests the two banner positions and the icon list. getBanner branches on the same position
     * strings, so each key here must match a branch there.
     */
    override fun prepareData() {
        //获取轮播图
        val paramsBanner: MutableMap<String, Any> = mutableMapOf()
        paramsBanner["bannerPosition"] = "index_white_book"
        mPresenter!!.getBanner(paramsBanner)
        val paramsBannerHome: MutableMap<String, Any> = mutableMapOf()
        paramsBannerHome["bannerPosition"] = "goal_index_banner"
        mPresenter!!.getBanner(paramsBannerHome)

        //获取icon图
        val paramsIcon: MutableMap<String, Any> = mutableMapOf()
        paramsIcon["type"] = 3
        mPresenter!!.getIcon(paramsIcon)
    }

    /**
     * Reloads the data that can change while the user is elsewhere. It runs from onResume, from
     * setUserVisibleHint and from dialogGetData.
     */
    private fun setData() {
        val params: MutableMap<String, Any> = mutableMapOf()
        //获取首页数据
        mPresenter!!.getHomeInfo(params)
        // Without the stored TARGET mark, the week grid gets seven placeholder days: the do-while
        // runs for i = 0 through 6, each day at progress 9 and flagged as predicted. getWeekEffect
        // replaces them later, and only the goal branch of getHomeInfo requests it.
        if (!ToolSpUtils.getMark("TARGET")) {
            val listData = ArrayList<WeekBean.DataBean>()
            var i = 0
            do {
                val bean = WeekBean.DataBean()
                bean.setProgress(9)
                bean.setPredictFlag(true)
                listData.add(bean)
                i++
            } while (i <= 6)
            mAdapter.setNewData(listData)
        }
        //获取个人信息
        mPresenter!!.getPersonageInfo(params)

        //适配器
        requireView().findViewById<RecyclerView>(R.id.recycler_week_progress).setLayoutManager(GridLayoutManager(activity, 7))
        // Seven columns, so the seven placeholders fill exactly one row. The adapter is the same
        // mAdapter instance that getWeekEffect fills.
        requireView().findViewById<RecyclerView>(R.id.recycler_week_progress).setAdapter(mAdapter)
    }

    /** 注销计步传感器侦听 */
    override fun onPause() {
        super.onPause()
        // Removes what onResume registered. The same mListener instance is passed both times,
        // which lets unregisterListener drop its registrations for both sensor types.
        mSensorManager!!.unregisterListener(mListener)
    }

    /** 刷新数据 */
    fun dialogGetData() {
        // Public refresh entry. It does the same reload as a resume, through setData.
        setData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops pending messages, including the one-second poll, so handleMessage no longer runs
        // once the fragment is destroyed.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onResume() {
        super.onResume()
        // Refreshes data first, then registers both step sensor types on the one listener, which
        // tells them apart by sensor type.
        setData()
        /**注册侦听*/
        mSensorManager!!.registerListener(
                mListener, mSensorManager!!.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR),
                SensorManager.SENSOR_DELAY_NORMAL
        )
        mSensorManager!!.registerListener(
                mListener, mSensorManager!!.getDefaultSensor(Sensor.TYPE_STEP_COUNTER),
                SensorManager.SENSOR_DELAY_NORMAL
        )
    }

    /**
     * Builds the screen once the view exists. setAppBar creates the dialog that getHomeInfo and
     * onActivityResult use with !!. setRecycler creates the adapter that getIcon uses with !!.
     * Both must therefore run before those callbacks arrive.
     */
    override fun initView() {
        setAppBar()
        setStep()
        //顶部留白
        val statusBarParams = requireView().findViewById<View>(R.id.statusBar).layoutParams
        // Both status bar spacers take the system status bar height.
        statusBarParams.height = ImmersionBar.getStatusBarHeight(requireActivity())
        Log.i("statusBar", "" + statusBarParams.height)
        val statusBarCopyParams = requireView().findViewById<View>(R.id.statusBar_copy).layoutParams
        statusBarCopyParams.height = ImmersionBar.getStatusBarHeight(requireActivity())
        //设置选项卡
        setViewPage()
        //设置列表页面recyclerView
        setRecycler()
        configBanner()
        setOnClickListener()
        // Puts the no-goal state in place. getHomeInfo overwrites it when the account has a goal.
        setDefault()
    }

    /**---------------------------- apppBrr ----------------------------*/
    private var mTitleHeight = 180
    /**
     * Starts the header fully transparent and fades it in as the page scrolls, using mTitleHeight
     * (180 px of scroll) as the distance to full opacity. The scroll listener is only set on API
     * 23 and later, so on older versions the header keeps alpha 0. The gift dialog is created here
     * as well.
     */
    private fun setAppBar() {
        requireView().findViewById<View>(R.id.constrain_head).alpha = 0f
        //滚动时渐变顶部标题栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requireView().findViewById<NestedScrollView>(R.id.scrollView).setOnScrollChangeListener(object : View.OnScrollChangeListener {
                override fun onScrollChange(
                        v: View?,
                        scrollX: Int,
                        scrollY: Int,
                        oldScrollX: Int,
                        oldScrollY: Int
                ) {
                    //垂直滚动的距离
                    offsetChangedToDealWith(scrollY)
                }
            })
        }
        newThreePartsGifsDialog = NewThreePartsGifsDialog(requireActivity())
    }

    private fun offsetChangedToDealWith(verticalOffset: Int) {
        // Alpha is scroll distance over mTitleHeight: a scrollY of 90 gives 0.5, and at 180 the
        // header reaches 1.
        val alpha = verticalOffset.toFloat() / mTitleHeight
        Log.i("alpha", "" + alpha)
        requireView().findViewById<View>(R.id.constrain_head).alpha = alpha
    }

    /**---------------------------- apppBrr ----------------------------*/
    var permission = false

    /**------------------------ 初始化记录步数 ------------------------*/
    private fun setStep() {
        // Stores the step permission in the permission field. getHomeInfo reads it to choose
        // between the authorisation prompt and the live step card, and stepLogic does nothing
        // while it is false. onRequestPermissionsResult calls this again to pick up a newly
        // granted permission.
        mSensorManager = requireContext().getSystemService(Context.SENSOR_SERVICE) as SensorManager
        // On API 29 and later, step sensors need the ACTIVITY_RECOGNITION runtime permission.
        // Earlier versions grant it implicitly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            permission = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACTIVITY_RECOGNITION) == PackageManager.PERMISSION_GRANTED
        } else {
            permission = true
        }
    }

    /**
     * Any permission result, whatever its request code, rereads the permission. From API 29 the
     * step card replaces the prompt only if the permission was granted. Below that the card is
     * swapped in unconditionally, matching setStep, which treats the permission as granted there.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        setStep()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (permission) {
                setLayout()
            }
        } else {
            setLayout()
        }
    }

    /** 侦听器  */
    var mListener = MySensorEventListener()

    private fun setDefault() {
        // Shows the goal prompt state: the target hint text and colour, weight units and selection
        // badges hidden, and the background image in place of the tab container. The container is
        // set to INVISIBLE rather than GONE, so it keeps its space in the layout.
        requireView().findViewById<TextView>(R.id.tv_hint).text = "设定目标"
        requireView().findViewById<TextView>(R.id.tv_hint).setTextColor(Color.parseColor("#00D1C1"))
        requireView().findViewById<TextView>(R.id.tv_weight_unit).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_weight_target_unit).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.iv_select_scheme).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.iv_select_equipment).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.iv_select_partner).visibility = View.GONE
        requireView().findViewById<FrameLayout>(R.id.vp_plan).visibility = View.INVISIBLE
        requireView().findViewById<ImageView>(R.id.iv_bg).visibility = View.VISIBLE
    }

    private fun setOnClickListener() {
        // Every tappable area shares clicker, which dispatches on view id.
        requireView().findViewById<ConstraintLayout>(R.id.constraint_day).setOnClickListener(clicker)
        requireView().findViewById<LinearLayout>(R.id.ll_search).setOnClickListener(clicker)
        requireView().findViewById<LinearLayout>(R.id.ll_copy_search).setOnClickListener(clicker)
        requireView().findViewById<RelativeLayout>(R.id.rl_equipment).setOnClickListener(clicker)
        requireView().findViewById<ConstraintLayout>(R.id.cl_wheat_field).setOnClickListener(clicker)
        requireView().findViewById<ConstraintLayout>(R.id.constrain_target).setOnClickListener(clicker)
        requireView().findViewById<ConstraintLayout>(R.id.constraint_week).setOnClickListener(clicker)
        requireView().findViewById<RelativeLayout>(R.id.rl_scheme).setOnClickListener(clicker)
        requireView().findViewById<RelativeLayout>(R.id.rl_partner).setOnClickListener(clicker)
        requireView().findViewById<ImageView>(R.id.iv_bg).setOnClickListener(clicker)
    }

    /**
     * Dispatches by id after the base onClick runs. The day, target, week and scheme entries open
     * only when isSetTarget() returns true. The search, equipment, field and partner entries open
     * regardless.
     */
    private val clicker = object : OnToolClickListener() {
        override fun onClick(v: View) {
            super.onClick(v)
            when (v.id) {
                // Both search entries open the same route with type record_food and is_home_search
                // set.
                R.id.ll_search,
                R.id.ll_copy_search,
                ->
                    ARouter.getInstance()
                            .build("/activity/home/search")
                            .withString("type", "record_food")
                            .withBoolean("is_home_search", true)
                            .navigation()
                R.id.rl_equipment -> {
                    //领取装备
                    MyWebActivity.startWebActivity(Constants.H5_ACTIVITY_HOME, "免费领取装备")
                }
                R.id.cl_wheat_field -> {
                    //麦田
                    MyWebActivity.startWebActivity(Constants.H5_WHEAT_FIELD, "麦田")
                }
                R.id.constraint_day -> {
                    //每日记录
                    if (TargetPermissionUtils.isSetTarget()) {
                        ARouter.getInstance()
                                .build("/activity/day/record")
                                .navigation()
                    }
                }
                R.id.constrain_target -> {
                    //设定目标
                    if (TargetPermissionUtils.isSetTarget()) ARouter.getInstance().build("/activity/my_target").navigation()
                }
                R.id.constraint_week -> {
                    //每周进度
                    if (TargetPermissionUtils.isSetTarget()) ARouter.getInstance().build("/activity/weight/record").navigation()
                }
                R.id.rl_scheme -> {
                    //我的方案
                    if (TargetPermissionUtils.isSetTarget()) MyWebActivity.startWebActivity(Constants.H5_MY_SCHEME, "我的专属方案")
                }
                R.id.rl_partner -> {
                    //邀请伙伴
                    context!!.startZmtActivity(InvitePosterActivity::class.java).start()
                }
                // Calls isSetTarget() and ignores the result, so only whatever that call does on
                // its own happens.
                R.id.iv_bg -> {
                    //点击背景
                    TargetPermissionUtils.isSetTarget()
                }
                else -> {
                }
            }
        }
    }

    var iconListAdapter: IconListAdapter? = null
    /**
     * Three-column icon grid. getIcon keeps at most six icons, so at most two rows show.
     */
    private fun setRecycler() {
        requireView().findViewById<RecyclerView>(R.id.icon_recycler).setLayoutManager(
                GridLayoutManager(context, 3)
        )
        iconListAdapter = IconListAdapter()
        requireView().findViewById<RecyclerView>(R.id.icon_recycler).setAdapter(
                iconListAdapter
        )
    }

    var dayRecipeFragment: DayRecipeFragment? = null
    var dayExerciseFragment: DayExerciseFragment? = null

    /***-------------------------------- Viewpager --------------------------------*/
    private fun setViewPage() {
        // The diet tab starts selected, matching the child shown first.
        requireView().findViewById<LadderTextView>(R.id.lt_1).isMSelected = true
        // Shows the diet child first. Each tab's click returns early when that tab is already
        // selected. Otherwise it swaps the background image, flips both tab flags, brings the
        // clicked tab to the front and switches the child fragment.
        setTabSelection(0)
        requireView().findViewById<LadderTextView>(R.id.lt_1).setOnClickListener {
            if (requireView().findViewById<LadderTextView>(R.id.lt_1).selected) return@setOnClickListener
            requireView().findViewById<ImageView>(R.id.iv_bg).setImageResource(R.mipmap.draw_home_day_eat_bg)
            requireView().findViewById<LadderTextView>(R.id.lt_1).isMSelected = true
            requireView().findViewById<LadderTextView>(R.id.lt_2).isMSelected = false
            requireView().findViewById<LadderTextView>(R.id.lt_1).bringToFront()
            setTabSelection(0)
        }
        requireView().findViewById<LadderTextView>(R.id.lt_2).setOnClickListener {
            if (requireView().findViewById<LadderTextView>(R.id.lt_2).selected) return@setOnClickListener
            requireView().findViewById<ImageView>(R.id.iv_bg).setImageResource(R.mipmap.draw_home_day_exercise_bg)
            requireView().findViewById<LadderTextView>(R.id.lt_1).isMSelected = false
            requireView().findViewById<LadderTextView>(R.id.lt_2).isMSelected = true
            requireView().findViewById<LadderTextView>(R.id.lt_2).bringToFront()
            setTabSelection(1)
        }
    }

    /***------------------------------------ BANNER --------------------------------------------*/
    private fun configBanner() {
        // The goal banner and the book banner are set up the same way except for style and
        // indicator gravity, which are passed to the library as its integer constants. Each
        // advances every 5000 ms and takes its size from the screen width. Their click listeners
        // look up the tapped position in bannerList and bannerBookList, which getBanner fills.
        requireView().findViewById<Banner>(R.id.banner).setOnBannerListener(mOnBannerListener)
        requireView().findViewById<Banner>(R.id.banner)?.setBannerStyle(1)
        requireView().findViewById<Banner>(R.id.banner)?.setIndicatorGravity(6)
        requireView().findViewById<Banner>(R.id.banner)?.setImageLoader(GlideImageLoader())
        requireView().findViewById<Banner>(R.id.banner)?.setDelayTime(5000)
        calculateBannerSize(requireView().findViewById(R.id.banner))

        /***------------------------------------w白--------------------------------------------*/
        requireView().findViewById<Banner>(R.id.banner_book).setOnBannerListener(mOnHomeBannerListener)
        requireView().findViewById<Banner>(R.id.banner_book)?.setBannerStyle(0)
        requireView().findViewById<Banner>(R.id.banner_book)?.setIndicatorGravity(0)
        requireView().findViewById<Banner>(R.id.banner_book)?.setImageLoader(GlideImageLoader())
        requireView().findViewById<Banner>(R.id.banner_book)?.setDelayTime(5000)
        calculateBookBannerSize(requireView().findViewById(R.id.banner_book))
    }

    private fun calculateBookBannerSize(banner: Banner) {
        // Height is width divided by the fixed ratio: a 1080 px wide screen gives 1080 / 1.2798635
        // ≈ 843.8, which is truncated to 843.
        val ratio = 1.2798635f
        val width = ToolsUtils.getScreenWidth(activity)
        val height = width / ratio
        ToolsUtils.setViewLayoutParams(banner, width, height.toInt())
    }

    private fun calculateBannerSize(banner: Banner) {
        // The ratio 287.5 / 60 is about 4.79. Width is the screen width minus 15 dp; if that
        // leaves 1035 px, the height is 1035 × 60 / 287.5 = 216.
        val ratio = 287.5f / 60
        val width = ToolsUtils.getScreenWidth(activity) - ToolDensity.dip2px(activity, 15F)
        val height = width / ratio
        ToolsUtils.setViewLayoutParams(banner, width, height.toInt())
    }

    override fun getLoadSirView(): Any? {
        return null
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Acts only when the fragment becomes visible and its view is already initialised, so an
        // earlier hint changes nothing. It then sets a dark-font, transparent status bar and
        // refreshes the data.
        if (userVisibleHint && isViewInitiated) {
            ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .transparentStatusBar()
                .init()
            //获取首页数据
            setData()
        }
    }

    /**----------------- 轮播图 begin -----------------------*/
    var bannerBookList: List<HomeBannerBean.DataBean>? = null
    /**
     * Kept for the click listeners, which index them by banner position. bannerList holds
     * goal_index_banner and bannerBookList holds index_white_book.
     */
    var bannerList: List<HomeBannerBean.DataBean>? = null

    /**
     * The type string tells which request this reply answers. Each branch stores its list for
     * clicks and passes the image URLs to its banner. The goal banner is hidden when its list is
     * empty, while the book banner is updated even with an empty list. A non-zero code only shows
     * the message.
     */
    override fun getBanner(result: HomeBannerBean, type: String) {
        if (result.code == 0) {
            val data = result.data
            if (type == "goal_index_banner") {
                bannerList = result.data
                val bannerIntroList = ArrayList<String>()
                for (bean in data) {
                    bannerIntroList.add(bean.bannerImageUrl)
                }
                if (bannerIntroList.size == 0) requireView().findViewById<Banner>(R.id.banner).visibility = View.GONE
                else {
                    requireView().findViewById<Banner>(R.id.banner)?.update(bannerIntroList)
                }
            } else if (type == "index_white_book") {
                bannerBookList = result.data
                val bannerIntroList = ArrayList<String>()
                for (bean in data) {
                    bannerIntroList.add(bean.bannerImageUrl)
                }
                requireView().findViewById<Banner>(R.id.banner_book).update(bannerIntroList)
            }
        } else {
            ToastUtils.show(result.message)
        }
    }

    /**
     * Shows the icon section and keeps at most the first six icons; 8 icons, for example, become
     * subList(0, 6), a view of the first six. The section is hidden again when no icons remain,
     * and any failure code hides it too.
     */
    override fun getIcon(result: HomeIconBean) {
        if (result.code == 0) {
            requireView().findViewById<ConstraintLayout>(R.id.constraint_secretary).visibility = View.VISIBLE
            var iconList = result.data.iconList
            if (iconList.size > 6) {
                iconList = iconList.subList(0, 6)
            }
            iconListAdapter!!.setNewData(iconList)
            if (iconList.size == 0) {
                requireView().findViewById<ConstraintLayout>(R.id.constraint_secretary).visibility = View.GONE
            }
        } else {
            ToastUtils.show(result.message)
            requireView().findViewById<ConstraintLayout>(R.id.constraint_secretary).visibility = View.GONE
        }
    }

    /**
     * Hides every child already created, then either adds the chosen one on first use or shows it.
     * Both children live in the activity's fragment manager, inside vp_plan.
     * commitAllowingStateLoss lets this run after the activity has saved its state, at the cost
     * that the change may not be restored.
     */
    private fun setTabSelection(index: Int) {
        val fm = requireActivity().supportFragmentManager
        // 开启一个Fragment事务
        val transaction = fm.beginTransaction()
        // 先隐藏掉所有的Fragment，以防止有多个Fragment显示在界面上的情况
        hideFragment(transaction)
        when (index) {
            0 -> {
                if (dayRecipeFragment == null) {
                    // 如果dayRecipeFragment为空，则创建一个并添加到界面上
                    dayRecipeFragment = DayRecipeFragment()
                    transaction.add(R.id.vp_plan, dayRecipeFragment as Fragment)
                } else {
                    // 如果dayRecipeFragment不为空，则直接将它显示出来
                    transaction.show(dayRecipeFragment as Fragment)
                }
            }
            1 -> {
                if (dayExerciseFragment == null) {
                    // 如果dayExerciseFragment为空，则创建一个并添加到界面上
                    dayExerciseFragment = DayExerciseFragment()
                    transaction.add(R.id.vp_plan, dayExerciseFragment as Fragment)
                }
                // 将dayExerciseFragment显示出来
                transaction.show(dayExerciseFragment as Fragment)
            }
        }
        transaction.commitAllowingStateLoss()
    }

    private fun hideFragment(transaction: FragmentTransaction) {
        // 如果此Fragment不为空，就将它隐藏起来
        dayRecipeFragment?.let { transaction.hide(it) }
        dayExerciseFragment?.let { transaction.hide(it) }
    }

    /**----------------- 个人首页信息 Start ----------------*/
    /**运动设备*/
    var isHasReceiveEquipment = false

    /**注册红包*/
    var isHasInviteUsers = false

    var newThreePartsGifsDialog: NewThreePartsGifsDialog? = null
    /**
     * On success, saves sex, height, age and balance_bluetooth to preferences and branches on
     * isHasGoal between the goal view and the no-goal flow. It then rebuilds the record card for
     * recordType and updates the new-user countdown. A non-zero code only shows the message.
     */
    override fun getHomeInfo(result: HomeBean) {
        if (result.code == 0) {
            val data = result.data
            ToolSpUtils.setString("SEX", data.sex)
            ToolSpUtils.setString("HEIGHT", data.height)
            ToolSpUtils.setString("AGE", data.age)
            ToolSpUtils.setString("balance_bluetooth", data.balanceBluetooth)
            // A badge shows when the server reports equipment received or users invited. The
            // matching fields are only ever set to true here, never back to false.
            requireView().findViewById<ImageView>(R.id.iv_select_equipment).visibility = if (data.isHasReceiveEquipment) {
                isHasReceiveEquipment = true
                View.VISIBLE
            } else View.GONE
            requireView().findViewById<ImageView>(R.id.iv_select_partner).visibility = if (data.isHasInviteUsers) {
                isHasInviteUsers = true
                View.VISIBLE
            } else View.GONE

            // With a goal, it stores the TARGET mark (which setData and onActivityResult read),
            // requests the week data and reloads the child of the selected tab. It also dismisses
            // the gift dialog.
            if (data.isHasGoal) {
                ToolSpUtils.setMark("TARGET", true)
                //每周进度
                mPresenter!!.getWeekEffect(mutableMapOf())
                requireView().findViewById<ImageView>(R.id.iv_select_scheme).visibility = View.VISIBLE
                if (requireView().findViewById<LadderTextView>(R.id.lt_1).selected) {
                    setTabSelection(0)
                    if (dayRecipeFragment != null) dayRecipeFragment!!.getData()
                } else {
                    setTabSelection(1)
                    if (dayExerciseFragment != null) dayExerciseFragment!!.getData()
                }
                requireView().findViewById<TextView>(R.id.tv_weight_unit).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_weight_target_unit).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.iv_bg).visibility = View.GONE
                requireView().findViewById<FrameLayout>(R.id.vp_plan).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_weight).text = data.currentWeight
                requireView().findViewById<TextView>(R.id.tv_target_weight).text = data.targetWeight
                // Completion rate arrives as a fraction string: "0.456" becomes 45.6 and then 45,
                // which is used for both the label and the ring.
                requireView().findViewById<TextView>(R.id.tv_progress).text = "" + (data.weightCompletionRate.toFloat() * 100).toInt()
                requireView().findViewById<CircularProgressView>(R.id.circleProgressView).setProgress(
                        (data.weightCompletionRate.toFloat() * 100).toInt(), 600
                )
                requireView().findViewById<TextView>(R.id.tv_hint).text = "完成度"
                requireView().findViewById<TextView>(R.id.tv_hint).setTextColor(Color.parseColor("#8B95A6"))
                requireView().findViewById<TextView>(R.id.tv_day).text = data.dailyBoardTitle
                requireView().findViewById<TextView>(R.id.tv_eat).text = data.dailyBoardDietPrompt
                requireView().findViewById<TextView>(R.id.tv_exercise).text = data.dailyBoardSportPrompt
                requireView().findViewById<TextView>(R.id.tv_drinking).text = data.dailyBoardDrinkPrompt
                // Each bar is total over plan, as a percent; 600 of 1500 kcal, for example, gives
                // 40. A zero result is raised to 5 so the bar still draws a short segment.
                // Anything at or above 100 is capped at 100, including the infinity produced by a
                // zero plan with a non-zero total.
                var eatPercent = (data.dietTotalCalories.toFloat() / data.dietPlanTotalCalories.toFloat()) * 100
                var exercisePercent = (data.sportTotalCalories.toFloat() / data.sportPlanTotalCalories.toFloat()) * 100
                var drinkingPercent = (data.waterTotalMl.toFloat() / data.recommendWater.toFloat()) * 100
                if (eatPercent == 0f) eatPercent = 5f
                if (exercisePercent == 0f) exercisePercent = 5f
                if (drinkingPercent == 0f) drinkingPercent = 5f
                if (eatPercent >= 100f) eatPercent = 100f
                if (exercisePercent >= 100f) exercisePercent = 100f
                if (drinkingPercent >= 100f) drinkingPercent = 100f
                ProgressAnimatorUtils.setProgress(requireView().findViewById(R.id.eat_progressbar), eatPercent.toInt())
                ProgressAnimatorUtils.setProgress(requireView().findViewById(R.id.exercise_progressbar), exercisePercent.toInt())
                ProgressAnimatorUtils.setProgress(requireView().findViewById(R.id.drinking_progressbar), drinkingPercent.toInt())
                newThreePartsGifsDialog!!.dismiss()
            } else {
                // Without a goal, the TARGET mark is cleared. Only the first such response in this
                // fragment's life starts the health form. If the preference is_main_dialog is not
                // yet 1, the handler takes over and retries every second, and this call returns
                // before the record card and countdown are built.
                ToolSpUtils.setMark("TARGET", false)
                requireView().findViewById<ImageView>(R.id.iv_select_scheme).visibility = View.GONE
                if (first) {
                    first = false
                    if (ToolSpUtils.getInt("is_main_dialog") != 1) {
                        Log.v("BelteTraDialog", "首页弹窗还没加载完毕")
                        handler.sendEmptyMessageDelayed(1, 1000)
                        return
                    } else {
                        // Request code 899 is the one onActivityResult matches to decide whether
                        // to show the gift dialog.
                        requireContext().startZmtActivity(FillHealthActivity::class.java)
                                .startForResult(899)
                    }
                }
            }
            // When the step card is already installed and the type is still 5, the card stays. Any
            // other case clears the container so only the new card remains. The matching check
            // after the when skips addView in that same case: inflate is then the card setLayout
            // already added, and adding a view that already has a parent throws.
            if (step && "5" == data.recordType) {
            } else {
                /** 把所有视图移除 */
                requireView().findViewById<LinearLayout>(R.id.constraint_record).removeAllViews()
            }

            /**
             * 1：推荐早餐时间
             * 2：推荐午餐时间
             * 3：：推荐晚餐时间
             * 4：体重
             * 5：步数
             * 6：目标值
             */
            when (data.recordType) {
                "1" -> {
                    //推荐早餐时间
                    inflate = LayoutInflater.from(context).inflate(R.layout.home_recommend_morning_item, null, false)
                    // The three meal types share one layout. They differ only in the labels, the
                    // time text and the meal type passed to the add-food route, and dinner wraps
                    // its time in brackets.
                    inflate!!.findViewById<TextView>(R.id.tv_describe).text = "推荐早餐时间"
                    inflate!!.findViewById<TextView>(R.id.tv_timer).text = data.recordRemark
                    inflate!!.findViewById<TextView>(R.id.tv_record).text = "记录早餐"
                    inflate!!.setOnClickListener {
                        if (TargetPermissionUtils.isSetTarget()) {
                            ARouter.getInstance().build("/activity/add/food").withString("type", "record_food")
                                    .withString("record_meal_type", "record_breakfast").navigation()
                        }
                    }
                }
                "2" -> {
                    //推荐午餐时间
                    inflate = LayoutInflater.from(context).inflate(R.layout.home_recommend_morning_item, null, false)
                    inflate!!.findViewById<TextView>(R.id.tv_describe).text = "推荐午餐时间"
                    inflate!!.findViewById<TextView>(R.id.tv_timer).text = data.recordRemark
                    inflate!!.findViewById<TextView>(R.id.tv_record).text = "记录午餐"
                    inflate!!.setOnClickListener {
                        if (TargetPermissionUtils.isSetTarget()) {
                            if (TargetPermissionUtils.isSetTarget()) ARouter.getInstance()
                                    .build("/activity/add/food").withString("type", "record_food")
                                    .withString("record_meal_type", "record_launch")
                                    .navigation()
                        }
                    }
                }
                "3" -> {
                    //：：推荐晚餐时间
                    inflate = LayoutInflater.from(context).inflate(R.layout.home_recommend_morning_item, null, false)
                    inflate!!.findViewById<TextView>(R.id.tv_describe).text = "推荐晚餐时间"
                    inflate!!.findViewById<TextView>(R.id.tv_timer).text = "(" + data.recordRemark + ")"
                    inflate!!.findViewById<TextView>(R.id.tv_record).text = "记录晚餐"
                    inflate!!.setOnClickListener {
                        if (TargetPermissionUtils.isSetTarget()) {
                            ARouter.getInstance().build("/activity/add/food").withString("type", "record_food")
                                    .withString("record_meal_type", "record_dinner").navigation()
                        }
                    }
                }
                "4" -> {
                    //体重
                    inflate = LayoutInflater.from(context).inflate(R.layout.home_recommend_morning_item, null, false)
                    // Weight card. A tap calls the host's bluetoothState, and the cast requires
                    // ZmssMainActivity as the host.
                    inflate!!.findViewById<TextView>(R.id.tv_describe).text = "今日暂未记录"
                    inflate!!.findViewById<TextView>(R.id.tv_record).text = "记录体重"
                    inflate!!.findViewById<ImageView>(R.id.iv_img).setImageResource(R.mipmap.draw_home_icon_weight)
                    inflate!!.setOnClickListener { if (TargetPermissionUtils.isSetTarget()) (activity as ZmssMainActivity).bluetoothState() }
                }
                "5" -> {
                    //步数
                    if (!permission) {
                        // Without the step permission, the card offers authorisation. A tap asks
                        // the host activity for the activity-recognition and storage permissions
                        // under request code 321.
                        inflate = LayoutInflater.from(context).inflate(R.layout.home_recommend_morning_item, null, false)
                        inflate!!.findViewById<TextView>(R.id.tv_describe).text = "今日步数"
                        inflate!!.findViewById<TextView>(R.id.tv_record).text = "授权记步"
                        //记步
                        inflate!!.findViewById<ImageView>(R.id.iv_img).setImageResource(R.mipmap.draw_home_icon_step)
                        inflate!!.setOnClickListener {
                            (context as ZmssMainActivity).requestPermission(
                                    321,
                                    Manifest.permission.ACTIVITY_RECOGNITION,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE
                            )
                        }
                    } else {
                        // With the permission, setLayout builds and adds the live step card itself
                        // and sets step to true.
                        setLayout()
                    }
                }
                "6" -> {
                    //目标
                    inflate = LayoutInflater.from(context).inflate(R.layout.home_next_target_item, null, false)
                    inflate!!.findViewById<View>(R.id.tv_title)
                    // The target card uses its own layout and opens the health info route with
                    // type extra.
                    inflate!!.setOnClickListener { ARouter.getInstance().build("/health/fill/info").withString("type", "extra").navigation() }
                }
                else -> {
                }
            }

            //防止重复添加 和 防止每次都走里面
            if (step && "5" == data.recordType) {
            } else requireView().findViewById<LinearLayout>(R.id.constraint_record).addView(inflate)
            // For new users, shows a countdown built from newUserEndSecond via
            // DataTimeUtils.formatDateDay. A result with a dash after its first character is
            // split, so "2-5" shows 2 days and 5 hours. A result without such a dash goes entirely
            // into the hour field with 0 days, and an empty result shows 0 and 0.
            if (data.isNewUserFlag) {
                //显示
                requireView().findViewById<ConstraintLayout>(R.id.constraint_newPeople).visibility = View.VISIBLE
                val time = data.newUserEndSecond
                val formatDateDay = DataTimeUtils.formatDateDay(time.toLong())
                if ("" != formatDateDay) {
                    if (formatDateDay.indexOf("-") > 0) {
                        val split = formatDateDay.split("-").toTypedArray()
                        requireView().findViewById<TextView>(R.id.tv_day_num).text = "" + split[0]
                        requireView().findViewById<TextView>(R.id.tv_hour_num).text = "" + split[1]
                    } else {
                        requireView().findViewById<TextView>(R.id.tv_day_num).text = "0"
                        requireView().findViewById<TextView>(R.id.tv_hour_num).text = formatDateDay
                    }
                } else {
                    requireView().findViewById<TextView>(R.id.tv_day_num).text = "0"
                    requireView().findViewById<TextView>(R.id.tv_hour_num).text = "0"
                }
            } else requireView().findViewById<ConstraintLayout>(R.id.constraint_newPeople).visibility = View.GONE
        } else {
            ToastUtils.show(result.message)
        }
    }

    /**
     * Installs the live step card: sets step to true, clears the record container, inflates the
     * card, keeps its count view in tv_num for the sensor listener, and adds it. A tap opens
     * add-food for a sport record when isSetTarget() allows. stepLogic runs at once, so a stored
     * baseline can fill in the count before the next sensor event; step is never set back to false
     * in this class.
     */
    fun setLayout() {
        step = true
        /** 把所有视图移除 */
        requireView().findViewById<LinearLayout>(R.id.constraint_record).removeAllViews()
        inflate = LayoutInflater.from(context).inflate(R.layout.home_day_step_item, null, false)
        tv_num = inflate!!.findViewById(R.id.tv_num)
        inflate!!.setOnClickListener {
            if (TargetPermissionUtils.isSetTarget()) {
                ARouter.getInstance()
                        .build("/activity/add/food")
                        .withString(
                                "type",
                                "record_sport"
                        )
                        .navigation()
            }
        }
        requireView().findViewById<LinearLayout>(R.id.constraint_record).addView(inflate)
        stepLogic()
    }

    /************************* 每周进度 ************************* */
    var mAdapter = WeekAdapter()
    /**
     * Fills the week grid from the reply, writing progress onto the data items before the adapter
     * receives them. mAdapter is the adapter setData attaches, and it may still hold the
     * placeholders. A non-zero code only shows the message.
     */
    override fun getWeekEffect(result: WeekBean) {
        if (result.code == 0) {
            val data = result.data
            if (data != null && data.isNotEmpty()) {
                val dataList: MutableList<Float> = ArrayList()
                var i = 0
                val size = data.size
                if (size > 0) {
                    do {
                        dataList.add(data[i].weight.toFloat())
                        i++
                    } while (i < size)
                }
                // Sorting then reversing gives descending order, so start is the heaviest weight
                // and stop the lightest.
                dataList.sort()
                dataList.reverse()
                val start = dataList[0]
                val stop = dataList[result.data.size - 1]
                for (weight in dataList) {
                    // Maps each weight onto a bar height from 30 to 100 percent. The heaviest
                    // weight gets 100 and the lightest gets 30. For example, with weights 60, 58
                    // and 55: start = 60 and stop = 55, so 58 gives (3 / 5) * 0.7 + 0.3 = 0.72,
                    // which is a bar of 72. When all weights are the same, every bar is full.
                    val value = if (start == stop) 1.0 else ((weight - stop) / (start - stop) * 0.7 + 0.3)
                    for (item in data) {
                        // Items are matched by weight value, so every day with the same weight
                        // gets the same progress.
                        if (item.weight.toFloat() == weight) item.setProgress((100 * value).toInt())
                    }
                }
            }
            // Runs even when the list is null or empty, passing it straight to the adapter.
            mAdapter.setNewData(data)
        } else {
            ToastUtils.show(result.message)
        }
    }

    /**
     * The first no-goal home response sets this to false, so the health-form flow starts at most
     * once per fragment instance.
     */
    var first = true
    /**
     * Saves the user id, nickname and avatar URL to preferences and loads the avatar into both
     * head images.
     */
    override fun getPersonageInfo(result: PersonageBean) {
        if (result.code == 0) {
            val data = result.data
            ToolSpUtils.setString("user_id", data.userId)
            requireView().findViewById<ImageView>(R.id.iv_head).loadUrl(data.avatarUrl)
            requireView().findViewById<ImageView>(R.id.iv_copy_head).loadUrl(data.avatarUrl)
            ToolSpUtils.setString("nick_name", data.nickName)
            ToolSpUtils.setString("avatar_url", data.avatarUrl)
        } else {
            ToastUtils.show(result.message)
        }
    }

    /**----------------- 个人首页信息 Stop ----------------*/
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Back from the health form started with 899: if the TARGET mark is still false, the gift
        // dialog is shown. getHomeInfo dismisses it once a goal exists.
        if (899 == requestCode) {
            if (!ToolSpUtils.getMark("TARGET")) {
                //这里需要弹窗
                newThreePartsGifsDialog!!.show()
            }
        }
    }

    /**
     * 按存储的起始时间和起始步数计算今日步数，距起始时间超过一天则重置起点
     */
    private fun stepLogic() {
        // Does nothing without the step permission. Example: with a stored baseline of 5000, a
        // counter now at 5300, 20 detector steps and a stored time under a day old, the result is
        // 320 steps.
        if (permission) {
            val timer = System.currentTimeMillis()
            // The current time is turned into a date string and back into a stamp through
            // DataTimeUtils, and that stamp is what gets stored and compared.
            val currTimer = DataTimeUtils.dateToStamp("" + DataTimeUtils.stampToDate("" + timer))
            val startTimer = ToolSpUtils.getString("startTimer")
            val startStep = ToolSpUtils.getString("startStep")
            if (!TextUtils.isEmpty(startStep) && !TextUtils.isEmpty(startTimer)
            ) {
                // 86400000 ms is one day. Once the stored start time is more than a day old, the
                // baseline is reset to the first counter reading, without updating the step text.
                if (startTimer.toLong() + 86400000 > currTimer.toLong()) {
                    val num = mStepCounter - startStep.toInt() + mStepDetector
                    // A zero or negative result means the counter has fallen below the stored
                    // baseline. The step counter counts from the last boot, so a reboot does this.
                    // The baseline then moves to the current counter value and only the detector
                    // count is shown. Before the first reading the counter is still 0, and the
                    // stored baseline is kept.
                    if (num <= 0) {
                        if (tv_num != null) tv_num!!.text = "" + mStepDetector + "步"
                        if (mStepCounter != 0) {
                            ToolSpUtils.setString("startTimer", "" + currTimer)
                            ToolSpUtils.setString("startStep", "" + mStepCounter)
                        }
                    } else {
                        if (tv_num != null) tv_num!!.text = "" + num + "步"
                    }
                } else if (mStepCounter != 0) {
                    ToolSpUtils.setString("startTimer", "" + currTimer)
                    ToolSpUtils.setString("startStep", "" + mStepCounter)
                }
            } else {
                /** 初始化时间。 */
                ToolSpUtils.setString("startTimer", "" + currTimer)
                // Until a counter reading arrives, startStep stays empty, so each call lands here
                // again and rewrites the start time.
                if (mStepCounter != 0) {
                    ToolSpUtils.setString("startStep", "" + mStepCounter)
                }
            }
        }
    }

    /**------------------------ 初始化记录步数 ------------------------*/
    fun closeRecord() {
        //退出记录
        val startStep = ToolSpUtils.getString("startStep")
        // Computes the same figure stepLogic shows and uploads it under sportDuratio if it is
        // positive. Example: a baseline of 5000, a counter of 5300 and 20 detector steps give 320.
        // If after a reboot the counter reads 40, the sum is negative and the 20 detector steps
        // are sent instead. Nothing is sent without a stored baseline.
        if (!TextUtils.isEmpty(startStep)) {
            //设备步数-存储步数+暴力计步 记录
            val num = mStepCounter - startStep.toInt() + mStepDetector
            val stepNum = if (num > 0) num else mStepDetector
            if (stepNum > 0) {
                val params: MutableMap<String, Any> = mutableMapOf()
                params["sportDuratio"] = stepNum
                mPresenter!!.setStepNum(params)
            }
        }
    }

    /**
     * 上传说步数信息
     */
    override fun setStepNum(result: JsonObject) {
        // Reparses the Gson object through its JSON text with org.json to read code. Only a
        // non-zero code shows the message.
        val code = JSONObject(result.toString()).getInt("code")
        if (code != 0) ToastUtils.show(JSONObject(result.toString()).getString("message"))
    }

    /**
     * Receives both step sensors. A detector event adds one when its value is 1.0 and refreshes
     * tv_num with that count. A counter event replaces mStepCounter with the running total. Every
     * event of either type then reruns stepLogic, which may overwrite the text with the
     * baseline-based figure.
     */
    inner class MySensorEventListener : SensorEventListener {
        override fun onSensorChanged(event: SensorEvent) {
            println("@@@:" + event.sensor.type + "--" + Sensor.TYPE_STEP_DETECTOR + "--" + Sensor.TYPE_STEP_COUNTER)
            if (event.sensor.type == Sensor.TYPE_STEP_DETECTOR) {
                if (event.values[0] == 1.0f) {
                    mStepDetector++
                }
                if (tv_num != null) tv_num!!.text = "" + mStepDetector + "步"
            } else if (event.sensor.type == Sensor.TYPE_STEP_COUNTER) {
                mStepCounter = event.values[0].toInt()
                Log.i("mStepCounter", "" + mStepCounter)
            }
            String.format(
                    Locale.CHINESE,
                    "设备检测到您当前走了%d步，自开机以来总数为%d步", mStepDetector, mStepCounter
            )
            stepLogic()
        }

        override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}
    }

    var mSensorManager: SensorManager? = null
    /**
     * Handler bound to the thread that creates the fragment. The only message sent to it here is
     * 1, which polls once a second until is_main_dialog is 1 and the fragment is visible. It then
     * starts the health form for request code 899 and stops polling, and onDestroy clears any
     * pending message.
     */
    var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 1) {
                val data = ToolSpUtils.getInt("is_main_dialog")
                if (data == 1 && isVisibleToUser) {
                    context!!.startZmtActivity(FillHealthActivity::class.java)
                            .startForResult(899)
                    removeMessages(1)
                } else {
                    sendEmptyMessageDelayed(1, 1000)
                }
            }
        }
    }

    /**
     * Maps a tap on the goal banner to its entry in bannerList and parses bannerAppJumpParams as
     * JSON for dictValue and externalParameter.url. A parse failure is swallowed, and finally
     * still dispatches the click with whatever fields were set before the failure. For example, a
     * missing externalParameter leaves dictValue set and the url unset.
     */
    private var mOnBannerListener = OnBannerListener { position: Int ->
        val dataBean = bannerList!![position]
        val bannerAppJumpParams = dataBean.bannerAppJumpParams
        val myBannerClickBean = MyBannerClickBean()
        try {
            val jsonObject = JSONObject(bannerAppJumpParams)
            myBannerClickBean.setDictValue(jsonObject.getString("dictValue"))
            val externalParameter = jsonObject.getJSONObject("externalParameter")
            myBannerClickBean.setUrl(externalParameter.getString("url"))
        } catch (ignored: Exception) {
        } finally {
            ModelLinsenterHelper.getInstener().onBannerClick(requireContext(), myBannerClickBean)
        }
    }

    /**
     * Same as mOnBannerListener, but for the book banner, reading bannerBookList.
     */
    private var mOnHomeBannerListener = OnBannerListener { position: Int ->
        val dataBean = bannerBookList!![position]
        val bannerAppJumpParams = dataBean.bannerAppJumpParams
        val myBannerClickBean = MyBannerClickBean()
        try {
            val jsonObject = JSONObject(bannerAppJumpParams)
            myBannerClickBean.setDictValue(jsonObject.getString("dictValue"))
            val externalParameter = jsonObject.getJSONObject("externalParameter")
            myBannerClickBean.setUrl(externalParameter.getString("url"))
        } catch (ignored: Exception) {
        } finally {
            ModelLinsenterHelper.getInstener().onBannerClick(requireContext(), myBannerClickBean)
        }
    }
}
