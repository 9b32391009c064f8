/*
 * Shows one day's calorie record: it asks the presenter for a date's data, and when the data
 * arrives it fills a ring for the overall calorie rate, two bars comparing diet and exercise with
 * their recommendations, and a list of meals, exercise and water. The date comes from the intent
 * or defaults to today. The left and right arrows step one day from the last loaded date, and
 * stepping back is refused once DataTimeUtils.getIntervalDate reports more than 30. A plus button
 * toggles a fan of four meal buttons along an arc, with isOpen tracking its state. Meal, drinking
 * and exercise taps navigate through ARouter only when TargetPermissionUtils.isSetTarget() is
 * true, and sharing needs a loaded record that has some food or exercise.
 */
package com.zallalin.slimming.fans.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.RotateAnimation
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.gyf.barlibrary.ImmersionBar
import com.brasanix.tools.other.ToolScreenUtils
import com.zallalin.slimming.R
import com.zallalin.slimming.base.ZmtMvpActivity
import com.zallalin.slimming.bean.DayRecordBean
import com.zallalin.slimming.bean.DayRecordListBean
import com.zallalin.slimming.dialog.DayRecodHeatDialog
import com.zallalin.slimming.dialog.DietRecordDialog
import com.zallalin.slimming.fans.adapter.RecordAllAdapter
import com.zallalin.slimming.fans.mvp.model.DayRecordModel
import com.zallalin.slimming.fans.mvp.presenter.DayRecordPresenter
import com.zallalin.slimming.fans.mvp.view.DayRecordView
import com.zallalin.slimming.fans.utils.OnToolClickListener
import com.zallalin.slimming.utils.DataTimeUtils
import com.zallalin.slimming.utils.NumberUtils
import com.zallalin.slimming.utils.ProgressAnimatorUtils
import com.zallalin.slimming.utils.TargetPermissionUtils
import com.zallalin.slimming.utils.ToastUtils
import com.zallalin.slimming.utils.UIUtil
import kotlinx.android.synthetic.main.activity_day_record.*
import java.util.ArrayList
import java.util.LinkedHashMap
import kotlin.math.roundToInt
import com.alibaba.android.arouter.facade.annotation.Route
import com.beltetra.jgcodes.values.ARouterValues

/**
 * 饮食记录页面
 */
@Route(path = ARouterValues.APP_DAY_RECORD)
class DayRecordActivity : ZmtMvpActivity<DayRecordModel, DayRecordView, DayRecordPresenter>(), DayRecordView{
    /**
     * Holds the six rows (four meals, exercise, water) that showDayRecordData rebuilds on every
     * load.
     */
    var recordAllAdapter: RecordAllAdapter = RecordAllAdapter()
    /** 加号按钮是否打开*/
    var isOpen: Boolean = false
    /**
     * The four meal buttons in breakfast, lunch, dinner, extra-meal order; the index sets each
     * button's angle in the fan. It stays null until initView, so the animator loops do nothing
     * before then.
     */
    private var mFoodAddImages: List<LinearLayout>? = null
    /**
     * Last record that loaded; while it is null, isCanShare returns false.
     */
    var mDayRecordBean:DayRecordBean?=null
    /**
     * Computed once when the activity is created, so every "today" comparison on this page uses
     * that date.
     */
    val mCurrentDate: String = DataTimeUtils.getCurrentDate()
    /** 标题显示的日期 */
    var mTitleDate = mCurrentDate
    /**
     * Value of the "type" extra; "record_food" opens the meal menu as soon as the page starts.
     */
    var recordType:String?=null
    /**
     * Value of the "day_record_date" extra; if it is empty or equals mCurrentDate, the page shows
     * today.
     */
    var mWeightDate:String?=null//体重日期

    override fun getLoadSirView(): Any?=null

    override fun getLayoutUI(): Int =R.layout.activity_day_record

    /**
     * Sizes the plus icon from screen height, truncating with toInt: a 1920 px screen gives
     * centerHeight 1920/39 → 49, lineHeightY 1920/292 → 6 and lineWidth 1920/260 → 7.
     */
    override fun initView() {
        ImmersionBar.with(this)
            .statusBarDarkFont(false)
            .transparentStatusBar()
            .init()
        // The status bar is made transparent, so this spacer view takes its height to keep content
        // below it.
        statusBar.layoutParams.height = ImmersionBar.getStatusBarHeight(this)

        val screenHeight = ToolScreenUtils.getScreenHeight(this)
        val centerHeight = screenHeight.toFloat() / 39
        val lineHeightY = screenHeight.toFloat() / 292
        val lineWidth = screenHeight.toFloat() / 260
        iv_add1.centerHeight =centerHeight.toInt()
        iv_add1.satart =centerHeight.toInt()
        iv_add1.lineHeightY =lineHeightY.toInt()
        iv_add1.lineWidth =lineWidth.toInt()
        // Starts with the menu hidden, which matches isOpen starting false.
        hiddenIcon(false)
        // Must be set before the onBottomAnimation call below, or the fan animators would find no
        // views when the page opens with "record_food".
        mFoodAddImages = arrayListOf(ll_morning, ll_center, ll_lateness, ll_add_meal)
        recycler.layoutManager = LinearLayoutManager(this)
        recycler.adapter = recordAllAdapter
        recycler.isNestedScrollingEnabled = false
        setOnClickListener()
        recordType=intent.getStringExtra("type")
        mWeightDate=intent.getStringExtra("day_record_date")

        if ("record_food"==recordType){
            onBottomAnimation()
        }
    }

    /**
     * For today or an empty date, this only sets the label and leaves loading to onResume. For
     * another date, substring(5) drops the first five characters (the year and dash for a
     * four-digit year), and the data loads here.
     */
    override fun initData() {
        if(mCurrentDate==mWeightDate||TextUtils.isEmpty(mWeightDate)){
            tv_date.text="今天"
        }else{
            mWeightDate?.let{
                if(it.length>5){
                    tv_date.text=it.substring(5)
                }
                // Set before the request so the arrows step from this date even if the load fails.
                mTitleDate=it
                getDayRecordDate(it)
            }
        }
    }

    /**
     * Each return to the page, for example from the add-food screen, reloads today's data. A past
     * date shown in the label is not reloaded on resume.
     */
    override fun onResume() {
        super.onResume()
        if(tv_date.text=="今天"){
            getDayRecordDate(mCurrentDate)
        }
    }

    /**
     * The date goes to the presenter both in the request map and on its own, so showDayRecordData
     * receives the date that was asked for.
     */
    fun getDayRecordDate(date:String){
        val map = LinkedHashMap<String, String>()
        map["date"] =date
        mPresenter?.getDayRecord(map,date)
    }

    /**
     * date is the date that was requested. mTitleDate follows it only when data arrives, so after
     * a failed load iv_left and iv_right still step from the last date that loaded.
     */
    override fun showDayRecordData(dayRecordBean: DayRecordBean,date:String) {
        if(mCurrentDate==date){
            tv_date.text="今天"
        }else{
            // Drops everything up to and including the first dash; with no dash, indexOf gives -1
            // and the whole string is kept.
            tv_date.text= date.substring(date.indexOf("-")+1)
        }
        mTitleDate=date
        mDayRecordBean=dayRecordBean
        tv_weight.text=NumberUtils.getHandleNumber(dayRecordBean.currentHeat)
        tv_target_weight.text=NumberUtils.getHandleNumber(dayRecordBean.heatThreshold)
        // roundToInt rounds halves up, so a rate of 100.4 counts as within the limit and 100.5
        // becomes 101, which is shown as over.
        val progress = dayRecordBean.heatRate.roundToInt()

        // The same threshold of 100 chooses the ring colours here and the label text below.
        if(progress<=100){
            circleProgressView.setProgColor(R.color.color_00D1C1)
            circleProgressView.setOuterIndicatorColor(R.color.color_00D1C1)
            circleProgressView.setOuterColor(R.color.color_ECFFFF)
            tv_progress_des.setTextColor(ContextCompat.getColor(this,R.color.color_8B95A6))
        }else{
            circleProgressView.setProgColor(R.color.color_FF594C)
            circleProgressView.setOuterIndicatorColor(R.color.color_FF594C)
            circleProgressView.setOuterColor(R.color.color_FFF4F3)
            tv_progress_des.setTextColor(ContextCompat.getColor(this,R.color.color_FF594C))
        }
        circleProgressView.setProgress(progress,600)
        tv_progress.text=progress.toString()
        tv_progress_des.text=if(progress<=100) "未超量" else "已超量"

        val dietHeat = dayRecordBean.dietHeat//饮食推荐热量
        val currentDietHeat = dayRecordBean.currentDietHeat//当前饮食热量
        tv_recommend_beyond.text="推荐:"+ NumberUtils.getHandleNumber(dietHeat)+"千卡"
        //如果当前热量>推荐热量则显示超出几千卡。否则显示多少千卡
        if(currentDietHeat >dietHeat){
            ProgressAnimatorUtils.setProgress(progressbar,100)
            progressbar.progressDrawable=ContextCompat.getDrawable(this,
                R.drawable.layer_list_progress_beyond_drawable)
            tv_beyond_num.setTextColor(ContextCompat.getColor(this,R.color.color_ff594c))
            tv_beyond_num.text="超出"+ NumberUtils.getHandleNumber(currentDietHeat-dietHeat)+"千卡"
        }else{
            // Otherwise the bar shows eaten divided by recommended, times 100, truncated by toInt,
            // and the text shows the amount eaten.
            ProgressAnimatorUtils.setProgress(progressbar,(currentDietHeat/dietHeat*100).toInt())
            progressbar.progressDrawable=ContextCompat.getDrawable(this,
                R.drawable.layer_list_progress_drawable)
            tv_beyond_num.setTextColor(ContextCompat.getColor(this,R.color.color_00D1C1))
            tv_beyond_num.text= NumberUtils.getHandleNumber(currentDietHeat)+"千卡"
        }

        val sportHeat = dayRecordBean.sportHeat//运动推荐热量
        val currentSportHeat = dayRecordBean.currentSportHeat//当前运动千卡
        tv_recommend_consume.text="推荐:"+ NumberUtils.getHandleNumber(sportHeat)+"千卡"
        // Unlike the diet bar, going over the exercise target keeps the normal drawable and green
        // colour; only the text changes to the amount over.
        if(currentSportHeat >sportHeat){
            ProgressAnimatorUtils.setProgress(progressbar_consume,100)
            progressbar_consume.progressDrawable=ContextCompat.getDrawable(this,
                R.drawable.layer_list_progress_drawable)
            tv_consume_num.setTextColor(ContextCompat.getColor(this,R.color.color_00D1C1))
            tv_consume_num.text="超出"+ NumberUtils.getHandleNumber(currentSportHeat-sportHeat)+"千卡"
        }else{
            ProgressAnimatorUtils.setProgress(progressbar_consume,(currentSportHeat/sportHeat*100).toInt())
            progressbar_consume.progressDrawable=ContextCompat.getDrawable(this,
                R.drawable.layer_list_progress_drawable)
            tv_consume_num.setTextColor(ContextCompat.getColor(this,R.color.color_00D1C1))
            tv_consume_num.text= NumberUtils.getHandleNumber(currentSportHeat)+"千卡"
        }

        val breakfastFoods = dayRecordBean.breakfastFoods
        val lunchFoods = dayRecordBean.lunchFoods
        val dinnerFoods = dayRecordBean.dinnerFoods
        val additionalFoods = dayRecordBean.additionalFoods
        val sports = dayRecordBean.sports
        val waterList = dayRecordBean.water
        // Rows are added in fixed order, and the trailing numbers 0 to 5 follow that order.
        val dayRecordList = ArrayList<DayRecordListBean>()
        dayRecordList.add(
            DayRecordListBean("早餐", dayRecordBean.breakfastSumHeat.toString(), breakfastFoods,0)
        )
        dayRecordList.add(
            DayRecordListBean("午餐", dayRecordBean.lunchSumHeat.toString(), lunchFoods,1)
        )
        dayRecordList.add(
            DayRecordListBean("晚餐", dayRecordBean.dinnerSumHeat.toString(), dinnerFoods,2)
        )
        dayRecordList.add(
            DayRecordListBean("加餐", dayRecordBean.additionalSumHeat.toString(), additionalFoods,3)
        )
        dayRecordList.add(
            DayRecordListBean("运动记录", currentSportHeat.toString(), sports,4)
        )
        // 构造饮水的item数据
        val waterItemList = ArrayList<DayRecordBean.DayRecordItemBean>()
        // Only the first water entry is read, so the record must carry at least one. currentWater
        // is a string that must parse with toFloat.
        val currentWater = waterList[0].currentWater
        // A water item is added only for a non-zero amount, so "0" leaves the item list empty, but
        // the water row itself is still added.
        if(currentWater.toFloat()!=0f){
            val recordItemBean = DayRecordBean.DayRecordItemBean()
            recordItemBean.foodName="喝水"
            recordItemBean.type=5
            recordItemBean.sumHeat=currentWater.toFloat()//饮水量借用这个字段
            waterItemList.add(recordItemBean)
        }
        dayRecordList.add(
            DayRecordListBean("喝水记录", currentWater, waterList[0].recommendWater, waterItemList,5)
        )
        // Replaces all rows at once, so nothing from the previously shown date remains.
        recordAllAdapter.setNewData(dayRecordList)
    }

    private fun setOnClickListener() {
        ll_morning.setOnClickListener(clicker)
        ll_center.setOnClickListener(clicker)
        ll_lateness.setOnClickListener(clicker)
        ll_add_meal.setOnClickListener(clicker)
        view_drinking.setOnClickListener(clicker)
        view_eat.setOnClickListener(clicker)
        view_exercise.setOnClickListener(clicker)
        iv_left.setOnClickListener(clicker)
        iv_right.setOnClickListener(clicker)
        iv_finish.setOnClickListener(clicker)
        iv_title_right.setOnClickListener(clicker)
        iv_day_record_heat_des.setOnClickListener(clicker)
        view_bg.setOnClickListener(clicker)
    }

    /**
     * The four meal buttons are visible only while the menu is open, so their toggle closes it
     * before navigating. Drinking and exercise can be tapped while it is closed, so they toggle
     * only when isOpen.
     */
    private val clicker = object : OnToolClickListener() {
        override fun onClick(v: View?) {
            super.onClick(v)
            when (v!!.id) {
                    R.id.iv_finish -> finish()
                    R.id.ll_morning->{
                        onBottomAnimation()
                        // record_meal_type tells the add-food screen which meal to fill; each meal
                        // button passes its own value.
                        if(TargetPermissionUtils.isSetTarget()) ARouter.getInstance()
                            .build("/activity/add/food").withString("type", "record_food").withString("record_meal_type","record_breakfast").navigation()
                    }
                    R.id.ll_center->{
                        onBottomAnimation()
                        if(TargetPermissionUtils.isSetTarget()) ARouter.getInstance()
                            .build("/activity/add/food").withString("type", "record_food").withString("record_meal_type","record_launch").navigation()
                    }
                    R.id.ll_lateness->{
                        onBottomAnimation()
                        if(TargetPermissionUtils.isSetTarget()) ARouter.getInstance()
                            .build("/activity/add/food").withString("type", "record_food").withString("record_meal_type","record_dinner").navigation()
                    }
                    R.id.ll_add_meal->{
                        onBottomAnimation()
                        if(TargetPermissionUtils.isSetTarget()) ARouter.getInstance()
                            .build("/activity/add/food").withString("type", "record_food").withString("record_meal_type","record_add_meal").navigation()
                    }
                    R.id.view_drinking->{
                        if(isOpen) {
                            onBottomAnimation()
                        }
                        if(TargetPermissionUtils.isSetTarget()) ARouter.getInstance()
                            .build("/center/record/drinking").navigation()
                    }
                    // Toggles the menu both ways; this is the plus button's own handler.
                    R.id.view_eat ->{
                        onBottomAnimation()
                    }
                    R.id.view_exercise->{
                        if(isOpen) {
                            onBottomAnimation()
                        }
                        if(TargetPermissionUtils.isSetTarget()) ARouter.getInstance()
                            .build("/activity/add/food").withString("type", "record_sport").navigation()
                    }
                R.id.iv_left->{
                    // lastDate is mTitleDate minus 86,400,000 ms (one day). The limit is checked
                    // on that earlier date, and calculateTimer then applies the same one-day
                    // subtraction to load it.
                    val lastDate = DataTimeUtils.stampToDateYear((DataTimeUtils.dateToLong(mTitleDate)+(1000*60*60*24)*-1).toString())
                    if(DataTimeUtils.getIntervalDate(mCurrentDate,lastDate)>30){
                        ToastUtils.show("最多可查询30日内数据")
                    }else{
                        calculateTimer(DataTimeUtils.dateToLong(mTitleDate),1000*60*60*24*-1)
                    }
                }
                R.id.iv_right->{
                    // Relies on the label text, so the user cannot step past the "今天" label.
                    if(tv_date.text.toString()=="今天"){
                        ToastUtils.show("当前已经是最新一天")
                    }else{
                        calculateTimer(DataTimeUtils.dateToLong(mTitleDate),1000*60*60*24)
                    }
                }
                R.id.iv_title_right->{
                    // isCanShare returns true only when the record is non-null, which the !! below
                    // relies on. show() runs before setContent.
                    if(isCanShare()){
                        DietRecordDialog(this@DayRecordActivity).apply {
                            show()
                            setContent(mTitleDate,mDayRecordBean!!)
                        }
                    }else{
                        ToastUtils.show("当日未记录，无法分享")
                    }
                }
                R.id.iv_day_record_heat_des->{
                    DayRecodHeatDialog(this@DayRecordActivity).show()
                }
                R.id.view_bg->{
                    onBottomAnimation()
                }
            }
        }
    }


    /**
     * True when a record is loaded and at least one of the breakfast, lunch, dinner, extra-meal or
     * exercise lists is non-empty; water is not considered.
     */
    fun isCanShare():Boolean{
        return if(mDayRecordBean==null)false else !(mDayRecordBean!!.breakfastFoods.isNullOrEmpty()&&mDayRecordBean!!.lunchFoods.isNullOrEmpty()
                &&mDayRecordBean!!.dinnerFoods.isNullOrEmpty()&&mDayRecordBean!!.additionalFoods.isNullOrEmpty()&&mDayRecordBean!!.sports.isNullOrEmpty())
    }

    /**
     * Adds dayTimer milliseconds to timer, formats the result with stampToDateYear and loads that
     * date; ±86,400,000 moves one day.
     */
    fun calculateTimer(timer: Long,dayTimer:Long) {
        val l = timer + dayTimer
        val stampToDateYear = DataTimeUtils.stampToDateYear(l.toString())
        getDayRecordDate(stampToDateYear)
    }

    /*******************************动画效果实现*********************************/

    private val mRadius = UIUtil.dp2pxF( 154f)
    /**
     * Length of each fan animation; the cover icon's rotations set their own 300 separately.
     */
    private val mDuration: Long = 300
    /**
     * Flips isOpen first, so the branch runs on the new state. Opening makes the icons visible
     * before they move out. Closing leaves them visible until the last fan animation ends, and
     * hiddenIcon(false) then hides them.
     */
    fun onBottomAnimation() {
        isOpen = !isOpen
        if (isOpen) {
            hiddenIcon(true)
            iv_add_icon_cover!!.startAnimation(openAnimation())
            openFoodAddAnimator()
        } else {
            iv_add_icon_cover!!.startAnimation(closeAnimation())
            closeFoodAddAnimator()
        }
    }

    /**
     * 现实点击事件icon
     */
    private fun openAnimation(): Animation = RotateAnimation(0f, 45f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
            // Turns the cover icon 45 degrees about its centre; fillAfter keeps it at that angle
            // while the menu stays open.
            duration = 300
            fillAfter = true
            isFillEnabled = true
        }

    /**
     * 隐藏点击事件icon
     */
    private fun closeAnimation(): Animation = RotateAnimation(45f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
            // Turns the cover icon back from 45 to 0 degrees, matching the angle openAnimation
            // leaves it at.
            duration = 300
            fillAfter = true
            isFillEnabled = true
        }

    /**
     * Each button i moves to angle (i+1)*36, so 36, 72, 108 and 144 degrees. It shifts by
     * -mRadius·cos horizontally and -mRadius·sin vertically, with 3.14 used for π. Button 0 moves
     * left about 0.81·mRadius and up 0.59·mRadius; button 3 moves right by the same amount and up
     * the same. Each also spins from 180 to 0 degrees.
     */
    private fun openFoodAddAnimator() {
        mFoodAddImages?.forEachIndexed { i, iconView ->
            val avgAngle = (i + 1) * 36
            // A negative translationY moves the view up, so every button rises above its resting
            // place.
            val animatorY = ObjectAnimator.ofFloat(iconView, "translationY", 0f, -mRadius * Math.sin(avgAngle * 3.14 / 180).toFloat())
            val animatorx = ObjectAnimator.ofFloat(iconView, "translationX", 0f, -mRadius * Math.cos(avgAngle * 3.14 / 180).toFloat())
            val rotation = ObjectAnimator.ofFloat(iconView, "rotation", 180f, 0f)
            val animatorSet = AnimatorSet()
            animatorSet.playTogether(animatorY, animatorx, rotation)
            animatorSet.duration = mDuration
            animatorSet.interpolator = DecelerateInterpolator()
            animatorSet.start()
        }
    }

    /**
     * Runs the open motion in reverse from the same offsets back to 0 and spins each button from 0
     * to 180 degrees; all four sets share mDuration and start together.
     */
    private fun closeFoodAddAnimator() {
        mFoodAddImages?.forEachIndexed { i, iconView ->
            val avgAngle = (i + 1) * 36
            val animatorY = ObjectAnimator.ofFloat(iconView, "translationY", -mRadius * Math.sin(avgAngle * 3.14 / 180).toFloat(), 0F)
            val animatorx = ObjectAnimator.ofFloat(iconView, "translationX", -mRadius * Math.cos(avgAngle * 3.14 / 180).toFloat(), 0F)
            val rotation = ObjectAnimator.ofFloat(iconView, "rotation", 0f, 180f)
            val animatorSet = AnimatorSet()
            animatorSet.playTogether(animatorY, animatorx, rotation)
            animatorSet.duration = mDuration
            animatorSet.interpolator = DecelerateInterpolator()
            animatorSet.start()
            animatorSet.addListener(object : AnimatorListenerAdapter() {
                // Index 3 is the last of the four buttons, so its end hides the whole menu. If
                // mFoodAddImages changes size, this index must still match the last one.
                override fun onAnimationEnd(animation: Animator?) {
                    // 最后一个图标收起后隐藏整个菜单
                    if (i == 3) {
                        hiddenIcon(false)
                    }
                }
            })
        }
    }

    /**
     * true shows, and false hides, the background, the cover icon and the four meal buttons
     * together; the fan animators only move these views and never change their visibility.
     */
    fun hiddenIcon(isShow:Boolean) {
        if(isShow){
            view_bg.visibility = View.VISIBLE
            iv_add_icon_cover.visibility = View.VISIBLE
            ll_morning.visibility = View.VISIBLE
            ll_center.visibility = View.VISIBLE
            ll_lateness.visibility = View.VISIBLE
            ll_add_meal.visibility = View.VISIBLE
        }else{
            view_bg.visibility = View.GONE
            iv_add_icon_cover.visibility = View.GONE
            ll_morning.visibility = View.GONE
            ll_center.visibility = View.GONE
            ll_lateness.visibility = View.GONE
            ll_add_meal.visibility = View.GONE
        }
    }
}
