/*
 * Lets the user build a list of foods for one meal, or a list of exercises, and submits it as one
 * record. The launch extras "type" and "record_meal_type" are read first and decide the labels,
 * the tab titles, the meal code and which presenter calls are made. Items reach the shared
 * dataList from the "added" query, from EventBus events, from the sync button and from the
 * selection dialog. After each change setNewData refreshes the count badge and the calorie total.
 * insertData sends the list, and either success callback closes the screen.
 */
package com.zallalin.slimming.record

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.graphics.Path
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.gyf.barlibrary.ImmersionBar
import com.zallalin.slimming.R
import com.zallalin.slimming.base.ZmtMvpActivity
import com.zallalin.slimming.bean.AddedFoodSportBean
import com.zallalin.slimming.bean.InsertFoodBean
import com.zallalin.slimming.bean.InsertSportBean
import com.zallalin.slimming.bean.SelectBean
import com.zallalin.slimming.dialog.SelectFoodExerciseDialog
import com.zallalin.slimming.fans.utils.OnToolClickListener
import com.zallalin.slimming.record.fragment.AddRecordFragment
import com.zallalin.slimming.record.mvp.model.RecordFoodExerciseModel
import com.zallalin.slimming.record.mvp.presenter.RecordFoodExercisePresenter
import com.zallalin.slimming.record.mvp.view.RecordFoodExerciseView
import com.zallalin.slimming.serch.adapter.NovicePageAdapter
import com.zallalin.slimming.utils.HttpUtils
import com.zallalin.slimming.utils.NumberUtils
import com.zallalin.slimming.utils.ToastUtils
import com.zallalin.slimming.utils.UIUtil
import com.zallalin.slimming.view.CircleImageView
import com.zallalin.slimming.view.RoundImageView
import com.zallalin.slimming.view.SlidingTabLayout
import com.zallalin.slimming.view.SmtTitleBar

import kotlin.math.roundToInt

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.alibaba.android.arouter.facade.annotation.Route
import com.beltetra.jgcodes.values.ARouterValues

/**
 * Registered with ARouter under APP_ADD_FOOD_SEARCH, so other screens open it by route path and
 * pass "type" and "record_meal_type" as extras.
 */
@Route(path = ARouterValues.APP_ADD_FOOD_SEARCH)
class RecordFoodExerciseActivity : ZmtMvpActivity<RecordFoodExerciseModel, RecordFoodExerciseView, RecordFoodExercisePresenter>(), RecordFoodExerciseView {

    override fun getLoadSirView(): Any? = null

    override fun getLayoutUI(): Int = R.layout.activity_food_exercise

    /**
     * Built at the end of initView; the ll_open click handler dereferences it with !!, so it must
     * exist before any click is handled.
     */
    var selectFoodExerciseDialog: SelectFoodExerciseDialog? = null
    /**
     * The working list of selected items. Its size drives the badge and the 50-item limit, and the
     * sum of its heat values drives mEnergyCount. dialogReturnData can replace it with another
     * list instance.
     */
    var dataList: MutableList<SelectBean> = ArrayList()
    /**
     * 同步食谱数据
     */
    var mSynchroList: List<SelectBean> = ArrayList()
    /**
     * Meal code sent as "dietType": breakfast 0, lunch 1, dinner 2, extra meal 3. It stays 0 when
     * the meal extra matches none of these or the type is sport.
     */
    var mDietType = 0
    var mInputType = 0    //0 编辑  1同步
    /**
     * Sum of getSelectHeatCount over dataList, recomputed from zero by getEnergyCount and sent as
     * "totalCalories".
     */
    var mEnergyCount = 0f
    /**
     * Either "record_food" or "record_sport". Most methods branch on it, and any other value falls
     * through to the sport path in insertData and initData.
     */
    var type: String? = ""
    var mealType: String? = ""
    var typeName: String? = ""
    /**
     * Holds the three AddRecordFragment pages built in setAdapter, in tab order.
     */
    var fragments: ArrayList<Fragment> = ArrayList()
    /**
     * 动画集合
     */
    private var animatorSetTotal = AnimatorSet()

    /**
     * Registers for EventBus only when not already registered, so calling this twice does not
     * trigger EventBus's double-registration error.
     */
    override fun initView() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Both extras must be read before setAdapter, because the tab titles and the fragment
        // flags depend on type.
        type = intent.getStringExtra("type")
        mealType = intent.getStringExtra("record_meal_type")
        if ("record_food" == type) {
            when (mealType) {
                "record_breakfast" -> {
                    typeName = "早餐"
                    mDietType = 0
                }
                "record_launch" -> {
                    typeName = "午餐"
                    mDietType = 1
                }
                "record_dinner" -> {
                    typeName = "晚餐"
                    mDietType = 2
                }
                "record_add_meal" -> {
                    typeName = "加餐"
                    mDietType = 3
                    // The extra meal hides the sync panel here, and initData also skips the
                    // synced-food query for it, so the panel stays hidden.
                    findViewById<ConstraintLayout>(R.id.cl_synchro_layout).visibility = View.GONE //加餐是不需要显示同步食谱的
                }
            }
            findViewById<SmtTitleBar>(R.id.titleBar).setTitle("添加食物")
            findViewById<TextView>(R.id.tv_search_content).text = "请输入食物名称"
            findViewById<TextView>(R.id.tv_synchro).text = "同步我的食谱"
            findViewById<ImageView>(R.id.iv_img_bottom).setImageResource(R.mipmap.draw_icon_empty_food)
            findViewById<TextView>(R.id.tv_type).text = typeName
        } else if ("record_sport" == type) {
            typeName = "运动"
            findViewById<SmtTitleBar>(R.id.titleBar).setTitle("添加运动")
            findViewById<TextView>(R.id.tv_search_content).text = "请输入运动名称"
            findViewById<TextView>(R.id.tv_synchro).text = "同步我的运动"
            findViewById<ImageView>(R.id.iv_img_bottom).setImageResource(R.mipmap.draw_icon_empty_exercise)
            findViewById<TextView>(R.id.tv_type).text = typeName
        }
        findViewById<SmtTitleBar>(R.id.titleBar).setOnBackLinstener { view: View -> finish() }
        ImmersionBar.with(this)
                ?.statusBarColor(R.color.color_00d1c1)
                ?.fitsSystemWindows(true)
                ?.statusBarDarkFont(false)
                ?.init()
        // Listeners and pages are set up before the dialog is built, but no click can arrive until
        // initView returns.
        setOnClickListener()
        setAdapter()
        // The animation targets iv_add_icon, which must already be inflated, so initAddAnim runs
        // after the layout exists.
        selectFoodExerciseDialog = SelectFoodExerciseDialog(this)

        //初始化Anim动画
        initAddAnim()

    }

    private fun setAdapter() {
        val tabList: ArrayList<String> = ArrayList()
        tabList.add("常见")
        // The second tab title depends on type: "常吃" for food and "常做" for sport. The first and
        // third titles are always the same.
        tabList.add(if ("record_food" == type) "常吃" else "常做")
        tabList.add("收藏")

        // Each page gets its tab index (0, 1, 2) and a flag that is true only for food, so each
        // fragment knows both its list kind and its domain.
        fragments.add(AddRecordFragment.getInstance(0, "record_food" == type))
        fragments.add(AddRecordFragment.getInstance(1, "record_food" == type))
        fragments.add(AddRecordFragment.getInstance(2, "record_food" == type))

        val adapter = NovicePageAdapter(supportFragmentManager)
        adapter.tabs = tabList
        adapter.fragments = fragments
        findViewById<ViewPager>(R.id.view_page).adapter = adapter

        // Binding the ViewPager creates the tab views, and only then can the LinearLayout at child
        // 0 be read.
        findViewById<SlidingTabLayout>(R.id.tabs).setViewPager(findViewById<ViewPager>(R.id.view_page))
        // The casts assume SlidingTabLayout wraps its tabs in a LinearLayout of RelativeLayouts,
        // with exactly three tabs present.
        val llTab = findViewById<SlidingTabLayout>(R.id.tabs).getChildAt(0) as LinearLayout
        val rl0 = llTab.getChildAt(0) as RelativeLayout
        val rl1 = llTab.getChildAt(1) as RelativeLayout
        val rl2 = llTab.getChildAt(2) as RelativeLayout
        // Width 0 with weight 1 on every tab splits the strip into equal thirds, whatever the
        // title lengths. On a 1080 px strip each tab gets 360 px.
        val weightLp = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
        rl0.layoutParams = weightLp
        rl1.layoutParams = weightLp
        rl2.layoutParams = weightLp
    }


    /**
     * One shared listener for the four clickable views. It calls super first and then dispatches
     * on id_2, a value it inherits from OnToolClickListener.
     */
    private val clicker: OnToolClickListener = object : OnToolClickListener() {
        override fun onClick(v: View) {
            super.onClick(v)
            when (id_2) {
                //搜索页面
                R.id.ll_srarch -> {
                    // Opens the search screen with the current type, so results match food or
                    // sport. is_home_search false marks this as a search started from the record
                    // screen.
                    ARouter.getInstance().build("/activity/home/search")
                            .withString("type", type)
                            .withBoolean("is_home_search", false)
                            .navigation()
                }

                //没添加-弹出窗口
                R.id.ll_open -> {
                    // The dialog opens only when something is selected. setOnComplete is set after
                    // show on every click, and completing the dialog submits through insertData.
                    if (dataList.isNotEmpty()) {
                        selectFoodExerciseDialog!!.setData(dataList, type, typeName)
                        selectFoodExerciseDialog!!.show()
                        selectFoodExerciseDialog!!.setOnComplete { insertData() }
                    }
                }

                //完成
                R.id.tv_complete -> insertData()

                //同步
                R.id.tv_synchro -> {
                    // Marks the submission as synced (1). Later clicks keep this value, because
                    // nothing here resets it to 0.
                    mInputType = 1
                    if ("record_food" == type) {
                        val params: MutableMap<String, Any> = mutableMapOf(
                                "dietType" to mDietType
                        )
                        // Passing true routes the result through doSynchroThing, which merges the
                        // items into dataList instead of only showing thumbnails.
                        mPresenter?.getSynchroFoods(params, true)
                    } else {
                        mPresenter?.getSynchroSports(true)
                    }

                }
            }
        }
    }

    private fun setOnClickListener() {
        findViewById<LinearLayout>(R.id.ll_srarch).setOnClickListener(clicker)
        findViewById<LinearLayout>(R.id.ll_open).setOnClickListener(clicker)
        findViewById<TextView>(R.id.tv_complete).setOnClickListener(clicker)
        findViewById<TextView>(R.id.tv_synchro).setOnClickListener(clicker)
    }

    /**
     * Builds a JSON-style map from dataList and sends it through the presenter. Food items carry
     * id, amount, heat and unit id under "userDietDetailReq". Sport items carry id, heat and
     * duration under "userSportDetailReq". An empty dataList still submits with an empty list.
     */
    fun insertData() {
        val insertDataMap: MutableMap<String, Any?> = mutableMapOf()
        if ("record_food" == type) { //食物
            insertDataMap["totalCalories"] = mEnergyCount
            insertDataMap["inputType"] = mInputType
            insertDataMap["dietType"] = mDietType
            val items = ArrayList<InsertFoodBean.FoodItemBean>()
            dataList.forEach { food ->
                val item = InsertFoodBean.FoodItemBean()
                item.setFoodId(food.getId())
                item.setFoodNumber(food.getSelectNum())
                // toInt truncates here, while the sport branch rounds. A heat of 12.6 is sent as
                // 12 for food but as 13 for sport.
                item.setIngestionHeat(food.getSelectHeatCount().toInt())
                item.setUnitId(food.getSelectUnitId())
                items.add(item)
            }
            insertDataMap["userDietDetailReq"] = items
            mPresenter?.insertFood(HttpUtils.getRequestBody(insertDataMap))
        } else {
            insertDataMap["totalCalories"] = mEnergyCount
            insertDataMap["inputType"] = mInputType
            val items = ArrayList<InsertSportBean.SportItemBean>()
            dataList.forEach { sport ->
                val item = InsertSportBean.SportItemBean()
                item.setSportId(sport.getId())
                item.setSportHeat(sport.getSelectHeatCount().roundToInt())
                // The selected number is used as the sport duration. For example, 29.5 rounds to
                // 30.
                item.setSportDuratio(sport.getSelectNum().roundToInt())
                items.add(item)
            }
            insertDataMap["userSportDetailReq"] = items
            mPresenter?.insertSport(HttpUtils.getRequestBody(insertDataMap))
        }
    }

    /**
     * Uses type, mealType and mDietType, which initView has already set. Each domain makes two
     * queries: the items already added, and the sync candidates with false, which only shows
     * thumbnails.
     */
    override fun initData() {
        if ("record_food" == type) {
            //查询已添加食物
            val params: MutableMap<String, Any> = mutableMapOf(
                    "dietType" to mDietType
            )
            mPresenter?.getAddedFood(params)
            // The extra meal has no synced menu, so the second food query is skipped and
            // cl_synchro_layout keeps the GONE state set in initView.
            if (mealType != "record_add_meal") {  //加餐时不显示同步食谱
                mPresenter?.getSynchroFoods(params, false)  //查询同步食物的数据
            }
        } else {
            //查询已添加运动
            mPresenter?.getAddedSport()
            mPresenter?.getSynchroSports(false) //查询同步运动的数据
        }
    }

    /**
     * 查询已添加食物后的操作
     */
    override fun showAddedFoods(addFoodSportBean: AddedFoodSportBean) {
        val addFoodLists = addFoodSportBean.dietRecordResp
        // Throws if dietRecordResp is null. Food items are normalized first, so their unit id and
        // unit name are set before the totals are computed.
        dataList.addAll(resetFoodList(addFoodLists!!))
        setNewData()
    }

    /**
     * 重置食物数据
     */
    private fun resetFoodList(foodList: List<SelectBean>): List<SelectBean> {
        // Works in place and returns the same list. For each item, an empty selected unit falls
        // back to unitName, selectUnitId takes the id of the unit whose name matches the selected
        // unit, and unitName is then rewritten from the type of the first unit entry.
        foodList.forEach { selectBean ->
            if (TextUtils.isEmpty(selectBean.getSelectUnit())) {
                selectBean.setSelectUnit(selectBean.getUnitName())
            }
            //重置当前selectBean的重量id
            selectBean.getUnitDataResps().forEachIndexed { index, unitBean ->
                if (selectBean.getSelectUnit() == unitBean.getUnitName()) {
                    // The comparison runs against every unit entry, so if two entries share a name
                    // the later id wins.
                    selectBean.setSelectUnitId(unitBean.getId())
                }
                //规范uninName
                if (index == 0) {
                    // Only the first unit entry decides the display name: "0" becomes grams, "1"
                    // cubic centimetres and "2" millilitres. Any other value leaves unitName
                    // unchanged. Because selectUnit was copied before this point, it keeps the
                    // name as it was before normalization.
                    when (unitBean.getUnitType()) {
                        "0" -> selectBean.setUnitName("克")
                        "1" -> selectBean.setUnitName("立方厘米")
                        "2" -> selectBean.setUnitName("毫升")
                    }
                }
            }
        }

        return foodList
    }

    /**
     * 查询已添加运动后的操作
     */
    override fun showAddedSports(addFoodSportBean: AddedFoodSportBean) {
        val addSportLists = addFoodSportBean.dietRecordResp
        dataList.addAll(addSportLists!!)
        setNewData()
    }

    /**
     * 查询同步数据后执行的操作
     */
    override fun showSynchroFoods(synchroFoods: MutableList<SelectBean>, isClickSynchro: Boolean) {
        // The list is kept either way, so a later tap on sync can also merge it. The flag is true
        // only when the query came from the sync button.
        mSynchroList = synchroFoods   //重置同步食谱的数据的数据
        if (isClickSynchro) { //点击了同步按钮，在修改dataList
            doSynchroThing()
        } else {
            showSynchroList(synchroFoods)
        }
    }

    /**
     * 查询同步运动后执行的操作
     */
    override fun showSynchroSports(synchroSports: MutableList<SelectBean>, isClickSynchro: Boolean) {
        // Same flow as the food variant, except that sports skip resetFoodList in doSynchroThing.
        mSynchroList = synchroSports
        if (isClickSynchro) { //点击了同步按钮，在修改dataList
            doSynchroThing()
        } else {
            showSynchroList(synchroSports)
        }
    }

    /**
     * 隐藏同步界面
     */
    override fun hideSynchroView() {
        findViewById<ConstraintLayout>(R.id.cl_synchro_layout).visibility = View.GONE
    }

    /**
     * 设置同步列表数据
     */
    fun showSynchroList(synchroList: List<SelectBean>) {
        // Each call inflates thumbnails and adds them to ll_add_img without removing earlier
        // children.
        if (synchroList.isNotEmpty()) {
            findViewById<ConstraintLayout>(R.id.cl_synchro_layout).visibility = View.VISIBLE
            var shownList: List<SelectBean> = synchroList
            // With more than four items exactly five entries are taken. Index 4 becomes the "more"
            // icon, so seven items show four photos and one "more" tile.
            if (synchroList.size > 4) { //大于4张显示合计图片，并且只显示前四张图片
                shownList = synchroList.subList(0, 5)
            }
            shownList.forEachIndexed { index, selectBean ->
                val imgLayout = LayoutInflater.from(this).inflate(R.layout.item_img, findViewById<LinearLayout>(R.id.ll_add_img), false)
                val roundImg = imgLayout.findViewById<RoundImageView>(R.id.iv_img)

                if (index == 4) {
                    roundImg.setImageResource(R.mipmap.ic_synchro_more)
                } else {
                    Glide.with(this)
                            .load(selectBean.getImage())
                            .into(roundImg);
                }

                // Inflated with attachToRoot false and then added by hand, so the item_img layout
                // params are kept.
                findViewById<LinearLayout>(R.id.ll_add_img).addView(imgLayout)
            }
        } else {
            findViewById<ConstraintLayout>(R.id.cl_synchro_layout).visibility = View.GONE
        }
    }

    /**
     * 点击了同步按钮，在修改dataList
     */
    private fun doSynchroThing() {
        // Food candidates are normalized first, so their unit ids match the format used by the
        // items already added.
        if ("record_food" == type) {
            mSynchroList = resetFoodList(mSynchroList) //重置同步食谱的数据
        }
        // Merge rule: a recorded item whose id also appears in the sync list is replaced by the
        // synced bean, and that bean is flagged with setSynExit(true). Flagged beans are then left
        // out of the append, so no id appears twice.
        if (dataList.isNotEmpty()) {
            dataList.forEachIndexed { index, recorded ->
                mSynchroList.forEachIndexed { _, synSelectBean ->
                    if (recorded.getId() == synSelectBean.getId()) {
                        dataList[index] = synSelectBean
                        synSelectBean.setSynExit(true) //重复的不添加到dataList中
                    }
                }
            }
            // Keeps the sync list's order for the new items. If recorded ids are {A, B} and the
            // sync list is {B, C}, the result is {A, B', C}.
            val needAddList: MutableList<SelectBean> = ArrayList()
            mSynchroList.forEach { selectBean ->
                if (!selectBean.isSynExit()) { //不重复的添加到dataList中
                    needAddList.add(selectBean)
                }
            }
            dataList.addAll(needAddList)
        } else {
            // With nothing recorded yet, the whole sync list is appended as it is.
            dataList.addAll(mSynchroList)
        }

        // Refreshes the badge and the total before the success toast is shown.
        setNewData()

        ToastUtils.show("同步成功")
    }

    /**
     * 修改dataList的数据
     */
    fun dialogReturnData(mutableList: MutableList<SelectBean>) {
        // Adopts the dialog's list instance, so later edits from either side change the same list.
        dataList = mutableList
        setNewData()
    }

    /**
     * Picks the bottom icon by type and by whether the list is empty. It shows the count badge
     * only when there are items, then recomputes the calorie label. Types other than the two known
     * ones leave the UI unchanged.
     */
    private fun setNewData() {
        if ("record_food" == type) {
            if (dataList.size > 0) {
                findViewById<ImageView>(R.id.iv_img_bottom).setImageResource(R.mipmap.draw_icon_food)
                findViewById<TextView>(R.id.tv_num).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_num).text = "" + dataList.size
            } else {
                findViewById<ImageView>(R.id.iv_img_bottom).setImageResource(R.mipmap.draw_icon_empty_food)
                findViewById<TextView>(R.id.tv_num).visibility = View.GONE
            }
            getEnergyCount(true)
        } else if ("record_sport" == type) {
            if (dataList.size > 0) {
                findViewById<ImageView>(R.id.iv_img_bottom).setImageResource(R.mipmap.ic_record_sport_bottom)
                findViewById<TextView>(R.id.tv_num).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_num).text = "" + dataList.size
            } else {
                findViewById<ImageView>(R.id.iv_img_bottom).setImageResource(R.mipmap.draw_icon_empty_exercise)
                findViewById<TextView>(R.id.tv_num).visibility = View.GONE
            }
            getEnergyCount(false)
        }
    }

    /**
     * 计算出热量值，显示在底部
     *
     * @param isFood if isFood is true 是食物的热量值
     */
    private fun getEnergyCount(isFood: Boolean) {
        // Reset before summing, so repeated calls do not accumulate. With heats 120.5 and 80, the
        // total is 200.5.
        mEnergyCount = 0f
        dataList.forEach {
            mEnergyCount += it.getSelectHeatCount()
        }
        // The formatted value goes only into the label. The raw float stays in mEnergyCount for
        // insertData.
        val energy = NumberUtils.getHandleNumber(mEnergyCount)
        findViewById<TextView>(R.id.tv_type).text = if (isFood) {
            "$typeName(${energy}千卡)"
        } else {
            "运动(${energy}千卡)"
        }
    }

    /**
     * 添加数据-判断数据是否已达到上限
     */
    fun checkCanAdd(): Boolean {
        // The limit is reached at 50 items, so the 51st add is refused with a toast. Replacing an
        // item that already exists also goes through this check when the call comes from
        // getEventBean.
        if (dataList.size >= 50) {
            val toastMsg = if ("record_food" == type) {
                "每餐最多支持添加50种食物"
            } else {
                "每天最多添加50种运动"
            }
            ToastUtils.show(toastMsg)

            return false
        }

        return true
    }

    /**
     * 添加item或者替换现有的item
     */
    fun addItem(selectBean: SelectBean) {
        var isExist = false
        // Every entry with the same id is replaced. The new bean is appended only when no id
        // matched, so the list never grows for a bean that is already present.
        dataList.forEachIndexed { index, recorded ->
            if (selectBean.getId() == recorded.getId()) {
                dataList[index] = selectBean
                isExist = true
            }
        }
        if (!isExist) {
            dataList.add(selectBean)
        }
        setNewData()
    }


    /**
     * Receives any SelectBean posted on EventBus while this screen is registered, on the main
     * thread so views can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getEventBean(selectBean: SelectBean) {
        if (checkCanAdd()) {
            addItem(selectBean) //加入selectBean或者替换现有的selectBean
        }
    }

    /**
     * Both insert callbacks close the screen, and onDestroy then unregisters from EventBus.
     */
    override fun insertFoodSuccess() {
        finish()
    }

    override fun insertSportSuccess() {
        finish()
    }

    /**
     * 展示添加运动成功或添加食物成功的动画
     *
     * @param imageUrl
     */
    @SuppressLint("ObjectAnimatorBinding")
    fun showAddAnim(imageUrl: String) {
        // The image is loaded before the animation starts. Glide loads asynchronously, so the
        // first frames may show the previous image.
        Glide.with(this)
                .load(imageUrl)
                .into(findViewById<CircleImageView>(R.id.iv_add_icon))
        findViewById<CircleImageView>(R.id.iv_add_icon).visibility = View.VISIBLE
        // Plays the prepared scale-then-fly sequence. Its end listener hides the icon again.
        animatorSetTotal.start()
    }

    /**
     * 初始化Anim动画
     */
    private fun initAddAnim() {

        /**
         * 缩放属性动画
         */
        val animationScaleX = ObjectAnimator.ofFloat(findViewById<CircleImageView>(R.id.iv_add_icon), "scaleX", 0.0f, 1.0f)
        val animationScaleY = ObjectAnimator.ofFloat(findViewById<CircleImageView>(R.id.iv_add_icon), "scaleY", 0.0f, 1.0f)
        // Both axes grow from 0 to 1 together. The overshoot interpolator lets the icon briefly
        // exceed full size before settling.
        val animatorSetScale = AnimatorSet()
        animatorSetScale.play(animationScaleX).with(animationScaleY)
        animatorSetScale.interpolator = OvershootInterpolator()
        animatorSetScale.duration = 600

        /**
         * 路径属性动画
         */
        val ivSize = UIUtil.dp2px(55f)
        // The path uses screen pixels from displayMetrics, and View.X and View.Y are positions
        // inside the parent. The two match only when the parent starts near the screen origin.
        val dm = resources.displayMetrics
        val width = dm.widthPixels
        val height = dm.heightPixels
        val mPath = Path()
        // The start point puts the icon's top-left corner so the icon is centred. For a 1080x1920
        // screen and a 165 px icon, that is (457.5, 877.5).
        mPath.moveTo((width - ivSize) / 2f, (height - ivSize) / 2f)
        // The control point sits below the start at the bottom row, and the end point is 4 dp from
        // the left edge on that row. The icon therefore drops and then curves left toward the
        // bottom corner, ending at y 1755 in the example.
        mPath.quadTo((width - ivSize) / 2f, height - ivSize.toFloat(), UIUtil.dp2pxF(4f), height - ivSize.toFloat())
        // Animates X and Y together along the quadratic path while the icon shrinks to 0.2 scale,
        // so it appears to fly into the bottom bar.
        val animationPath = ObjectAnimator.ofFloat(findViewById<CircleImageView>(R.id.iv_add_icon), View.X, View.Y, mPath)

        val animPathScaleX = ObjectAnimator.ofFloat(findViewById<CircleImageView>(R.id.iv_add_icon), "scaleX", 1.0f, 0.2f)
        val animPathScaleY = ObjectAnimator.ofFloat(findViewById<CircleImageView>(R.id.iv_add_icon), "scaleY", 1.0f, 0.2f)
        val animatorSetPath = AnimatorSet()
        animatorSetPath.play(animationPath).with(animPathScaleX).with(animPathScaleY)
        animatorSetPath.interpolator = DecelerateInterpolator()
        animatorSetPath.duration = 600

        // The scale-in runs to the end before the path flight starts, giving 1200 ms in total.
        animatorSetTotal.play(animatorSetScale).before(animatorSetPath)
        animatorSetTotal.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // After the flight, the icon's constraints are rebuilt to centre it on ll_add_img
                // at the same size with an elevation, so the next run starts from a known layout.
                val constraintSet = ConstraintSet()
                constraintSet.clone(findViewById<ConstraintLayout>(R.id.cl_food_exercise_layout))
                // Clearing first removes every earlier constraint on the icon, so only the four
                // connections below remain.
                constraintSet.clear(R.id.iv_add_icon)
                constraintSet.setElevation(R.id.iv_add_icon, resources.getDimension(R.dimen.spacing_8))
                constraintSet.constrainWidth(R.id.iv_add_icon, ivSize)
                constraintSet.constrainHeight(R.id.iv_add_icon, ivSize)
                constraintSet.connect(R.id.iv_add_icon, ConstraintSet.START, R.id.ll_add_img, ConstraintSet.START)
                constraintSet.connect(R.id.iv_add_icon, ConstraintSet.END, R.id.ll_add_img, ConstraintSet.END)
                constraintSet.connect(R.id.iv_add_icon, ConstraintSet.TOP, R.id.ll_add_img, ConstraintSet.TOP)
                constraintSet.connect(R.id.iv_add_icon, ConstraintSet.BOTTOM, R.id.ll_add_img, ConstraintSet.BOTTOM)
                constraintSet.applyTo(findViewById<ConstraintLayout>(R.id.cl_food_exercise_layout))

                // The icon is INVISIBLE rather than GONE, so it keeps its size and constraints for
                // the next animation.
                findViewById<CircleImageView>(R.id.iv_add_icon).visibility = View.INVISIBLE
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters only when registered, the pairing for the check in initView.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }
}
