/*
 * Drives a weight record screen with three parts: a paged list of past weighings, a card for the
 * latest weighing with BMI, body-fat and muscle readings, and a trend chart with week, day and
 * month tabs. initView wires the listeners and initData sends the three presenter requests. The
 * presenter answers through the WeightRecordView callbacks, and each callback fills only its own
 * views. Tapping a list row or the detail icon asks for the body-fat detail of one record and
 * shows it in a dialog. Closing that dialog repeats the three requests, using the shared fields
 * currentPage, mId and trendType.
 */
package com.zallalin.slimming.fans.activity

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.brasanix.tools.sp.ToolSpUtils
import com.zallalin.slimming.R
import com.zallalin.slimming.base.ZmtMvpActivity
import com.zallalin.slimming.bean.BodyFatBean
import com.zallalin.slimming.bean.BodyFatItemInfoBean
import com.zallalin.slimming.bean.NewWeightSingBean
import com.zallalin.slimming.bean.WeightDataBean
import com.zallalin.slimming.bean.WeightRecordBean
import com.zallalin.slimming.dialog.WeightRecordBalanceDialog
import com.zallalin.slimming.fans.adapter.WeightRecordAdapter
import com.zallalin.slimming.fans.mvp.model.WeightRecordModel
import com.zallalin.slimming.fans.mvp.presenter.WeightRecordPresenter
import com.zallalin.slimming.fans.mvp.view.WeightRecordView
import com.zallalin.slimming.fans.utils.ToolClickPointUtils
import com.zallalin.slimming.utils.ToastUtils
import java.text.SimpleDateFormat
import kotlinx.android.synthetic.main.activity_weight_record.*
import unnamed.StandardUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.beltetra.jgcodes.values.ARouterValues

/**
 * Registers the activity with ARouter under the APP_WEIGHT_RECORD path, so other screens open it
 * by that path rather than by class.
 */
@Route(path = ARouterValues.APP_WEIGHT_RECORD)
class WeightRecordActivity : ZmtMvpActivity<WeightRecordModel, WeightRecordView, WeightRecordPresenter>(), WeightRecordView, OnRefreshLoadMoreListener {

    /**
     * The page number of the most recent list request; getRecordList resets it to 1 on refresh and
     * raises it by one before each load-more request.
     */
    var currentPage = 1
    var weightRecordAdapter = WeightRecordAdapter()
    /**
     * Holds the id of the latest weighing as text; it is set only by a successful
     * getNewWeightInfo, and until then the detail icon shows a toast instead of sending a request.
     */
    var mId: String? = null
    /** The trend type of the highlighted tab: 1 week, 2 day, 3 month. */
    private var trendType = 1

    override fun getLoadSirView(): Any? {
        return null
    }

    override fun getLayoutUI(): Int {
        // Tints the status bar before the layout id is returned; the safe-call chain does nothing
        // when mImmersionBar is null.
        mImmersionBar?.statusBarColor(R.color.color_00D1C1)?.fitsSystemWindows(true)?.statusBarDarkFont(false)?.init()
        return R.layout.activity_weight_record
    }

    override fun initView() {
        srl_weight_record.setOnRefreshLoadMoreListener(this)
        left_index_weight.visibility = View.GONE
        rv_weight_record.layoutManager = LinearLayoutManager(this)
        rv_weight_record.adapter = weightRecordAdapter
        // Stops the RecyclerView from dispatching nested scroll events to its parent.
        rv_weight_record.isNestedScrollingEnabled = false
        weightRecordAdapter.setOnClick(object : WeightRecordAdapter.OnClickListenerId {
            override fun returnId(id: Int) {
                // The request is sent only when ToolClickPointUtils.isAllowClick returns true.
                if (ToolClickPointUtils.isAllowClick()) {
                    val params = LinkedHashMap<String, Any>()
                    // A row sends its id as an Int, while the detail icon sends mId as a String;
                    // both go to the same presenter call, and both end in getItemBodyFatInfo.
                    params["id"] = id
                    mPresenter!!.getItemBodyFatInfo(params)
                }
            }

        })
        title_layout.setOnBackLinstener {
            finish()
        }
        //周
        tv_week.setOnClickListener {
            // The three tab handlers differ only in which tab gets the filled background and white
            // text, and in the type they pass: week 1, day 2, month 3.
            tv_week.setBackgroundResource(R.drawable.cornors_00d01_solid13)
            tv_week.setTextColor(ContextCompat.getColor(this, R.color.white))
            tv_day.setBackgroundResource(R.drawable.cornors_eafcfa_soild13)
            tv_day.setTextColor(ContextCompat.getColor(this, R.color.color_00d1c1))
            tv_month.setBackgroundResource(R.drawable.cornors_eafcfa_soild13)
            tv_month.setTextColor(ContextCompat.getColor(this, R.color.color_00d1c1))
            getWeightTrend(1)
        }

        //天
        tv_day.setOnClickListener {
            tv_week.setBackgroundResource(R.drawable.cornors_eafcfa_soild13)
            tv_week.setTextColor(ContextCompat.getColor(this, R.color.color_00d1c1))
            tv_day.setBackgroundResource(R.drawable.cornors_00d01_solid13)
            tv_day.setTextColor(ContextCompat.getColor(this, R.color.white))
            tv_month.setBackgroundResource(R.drawable.cornors_eafcfa_soild13)
            tv_month.setTextColor(ContextCompat.getColor(this, R.color.color_00d1c1))
            getWeightTrend(2)
        }
        //月
        tv_month.setOnClickListener {
            tv_week.setBackgroundResource(R.drawable.cornors_eafcfa_soild13)
            tv_week.setTextColor(ContextCompat.getColor(this, R.color.color_00d1c1))
            tv_day.setBackgroundResource(R.drawable.cornors_eafcfa_soild13)
            tv_day.setTextColor(ContextCompat.getColor(this, R.color.color_00d1c1))
            tv_month.setBackgroundResource(R.drawable.cornors_00d01_solid13)
            tv_month.setTextColor(ContextCompat.getColor(this, R.color.white))
            getWeightTrend(3)
        }

        tv_to_day_record.setOnClickListener {
            // Sends the date currently chosen on the trend chart to the day record screen under
            // the key day_record_date.
            ARouter.getInstance().build("/activity/day/record")
                .withString("day_record_date",weightPathView.mChoseDate)
                .navigation()
        }
        tv_connect.setOnClickListener {
            ARouter.getInstance().build("/center/smart/equipment").navigation()
        }
        iv_weight_detail.setOnClickListener {
            if (ToolClickPointUtils.isAllowClick()) {
                // TextUtils.isEmpty is true for both null and an empty string, so no detail
                // request goes out before the latest weighing has arrived.
                if (!TextUtils.isEmpty(mId)) {
                    val params = LinkedHashMap<String, Any>()
                    params["id"] = mId!!
                    mPresenter!!.getItemBodyFatInfo(params)
                } else {
                    ToastUtils.show("数据为空")
                }
            }
        }
    }

    override fun initData() {
        // Sends the three requests one after another: the first list page, the latest weighing,
        // and the week trend that matches the tab drawn as selected.
        getRecordList(true)
        mPresenter?.getNewWeightInfo(LinkedHashMap<String, Any>())
        getWeightTrend(1)
    }

    private fun getWeightTrend(type: Int) {
        // Stores the type before the request, so that closing the detail dialog reloads the trend
        // for the same tab.
        trendType = type
        val params = LinkedHashMap<String, Any>()
        params["type"] = type
        mPresenter?.getWeightTrend(params)
    }

    /**
     * Sets the page number, then sends it. For example, after two load-mores the request has
     * pageNo 3 and pageSize 20, and a refresh goes back to pageNo 1. isRefresh is passed on so the
     * presenter can choose between the refresh and load-more callbacks.
     */
    fun getRecordList(isRefresh: Boolean) {
        if (isRefresh) {
            currentPage = 1
        } else {
            currentPage++
        }
        val params = LinkedHashMap<String, Any>()
        params["pageNo"] = currentPage
        params["pageSize"] = 20
        mPresenter?.getWeightRecordList(params, isRefresh)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        getRecordList(true)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        getRecordList(false)
    }

    /**
     * Replaces the adapter contents, so a refresh drops any pages loaded before it.
     */
    override fun showRecordListRefresh(recordList: List<WeightRecordBean>) {
        weightRecordAdapter.setNewData(recordList)
    }

    /**
     * Appends to the existing rows, which keeps the page order in which requests were answered.
     */
    override fun showRecordListLoadMore(recordList: List<WeightRecordBean>) {
        weightRecordAdapter.addData(recordList)
    }

    /**
     * The presenter calls this and cannotLoadMore to switch pull-up loading on and off for the
     * list.
     */
    override fun canLoadMore() {
        srl_weight_record.setEnableLoadMore(true)
    }

    override fun cannotLoadMore() {
        srl_weight_record.setEnableLoadMore(false)
    }

    override fun stopRefreshAndLoadMore() {
        // Ends both refresh and load-more together, whichever of them is running.
        srl_weight_record.finishRefresh()
        srl_weight_record.finishLoadMore()
    }

    override fun getNewWeightInfo(newWeightSingBean: NewWeightSingBean) {
        // Only code 0 changes the card; any other code leaves the previous values on screen.
        if (newWeightSingBean.code == 0) {
            var data = newWeightSingBean.data
            mId = data.id.toString()
            tv_weight_num.text = data.weight
            // Parses inputTime as year-month-day hour:minute and shows it again as month, day and
            // time, without the year.
            val inputFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
            val inputDate = inputFormat.parse(data.inputTime)
            val shownFormat = SimpleDateFormat("MM月dd日 HH:mm")
            val shownTime = shownFormat.format(inputDate)
            tv_time.text = shownTime
            // The connect button shows only when the record has no balance; INVISIBLE keeps its
            // space in the layout.
            if (!data.isHasBalance) {
                tv_connect.visibility = View.VISIBLE
            } else {
                tv_connect.visibility = View.INVISIBLE
            }
            // The body readings and their state labels are filled only when bmi is non-empty and
            // not "0.0". Otherwise the labels are hidden and the numbers become "--".
            if (!TextUtils.isEmpty(data.bmi) && data.bmi != "0.0") {
                //bmi
                tv_bmi_state.visibility = View.VISIBLE
                tv_body_fat_state.visibility = View.VISIBLE
                tv_bone_state.visibility = View.VISIBLE
                val standardUtils = StandardUtils()
                val bmiBodyFat = standardUtils.getBMIDisplay(data.bmi.toFloat())
                //体脂
                //获取本地存储是人的信息
                val sex = ToolSpUtils.getString("SEX")
                val age = ToolSpUtils.getString("AGE")
                // Sex and age are read as strings from local storage and parsed as Int, and the
                // sex value is raised by one before it is passed, so a stored "0" becomes 1.
                var bodyFat = standardUtils.getFatRateDisplay(data.axungeRate.toFloat(), sex.toInt() + 1, age.toInt())
                //肌肉和骨量
                var muscle = standardUtils.getMuscleDisplay(data.muscleRate.toFloat(), sex.toInt() + 1, data.muscleQuantity.toFloat())
                tv_bmi_num.text = data.bmi
                tv_body_fat_num.text = data.axungeRate
                // The tv_bone views show the muscle rate and the muscle state.
                tv_bone_num.text = data.muscleRate
                tv_bmi_state.text = bmiBodyFat.state
                // Each state label gets its text and border color from the same getColorMethod,
                // based on its own BodyFatBean.
                getColorMethod(tv_bmi_state, bmiBodyFat)
                tv_body_fat_state.text = bodyFat.state
                getColorMethod(tv_body_fat_state, bodyFat)
                tv_bone_state.text = muscle.state
                getColorMethod(tv_bone_state, muscle)
            } else {
                tv_bmi_state.visibility = View.GONE
                tv_body_fat_state.visibility = View.GONE
                tv_bone_state.visibility = View.GONE
                tv_bmi_num.text = "--"
                tv_body_fat_num.text = "--"
                tv_bone_num.text = "--"
            }
        }
    }

    override fun getItemBodyFatInfo(result: BodyFatItemInfoBean) {
        if (result.code == 0) {
            val data = result.data
            // Builds a new dialog for each response and fills it with the detail data before
            // showing it.
            var weightRecordBalanceDialog = WeightRecordBalanceDialog(this)
            weightRecordBalanceDialog.setData(data)
            // Closing the dialog re-runs the same three requests as initData, with the trend of the
            // highlighted tab.
            weightRecordBalanceDialog.setOnDissMissList(object : WeightRecordBalanceDialog.OnDissMissListener {
                override fun dismiss() {
                    getRecordList(true)
                    mPresenter?.getNewWeightInfo(LinkedHashMap<String, Any>())
                    getWeightTrend(trendType)
                }

            })
            weightRecordBalanceDialog.show()
        }

    }

    override fun showWeightRrend(weightDataList: List<WeightDataBean>) {
        // Hands the whole list to the chart, which replaces the trend of the previous tab.
        weightPathView.setData(weightDataList)
    }

    /**
     * 根据健康状态来设置 state颜色
     */
    private fun getColorMethod(textView: TextView, bodyFat: BodyFatBean) {
        // The number of entries in describeScope splits progress into equal bands. With 2 the
        // split is at 50; with 3 at 33 and 66; with 4 at 25, 50 and 75. For example, 3 entries and
        // progress 40 falls in the middle band, giving "#FFA441" and the matching border. Any
        // other size leaves the TextView unchanged.
        when (bodyFat.describeScope.size) {
            2 -> {
                //表示有2个指标
                if (bodyFat.progress <= 50) {
                    textView.setTextColor(Color.parseColor("#00DBA8"))
                    textView.setBackground(resources.getDrawable(R.drawable.cornors_00dba8_stroke8))
                } else {
                    textView.setTextColor(Color.parseColor("#FFA441"))
                    textView.setBackground(resources.getDrawable(R.drawable.cornors_ffa441_stroke8))
                }
            }
            3 -> {
                if (bodyFat.progress <= 33) {
                    textView.setTextColor(Color.parseColor("#00DBA8"))
                    textView.setBackground(resources.getDrawable(R.drawable.cornors_00dba8_stroke8))
                } else if (bodyFat.progress > 33 && bodyFat.progress <= 66) {
                    textView.setTextColor(Color.parseColor("#FFA441"))
                    textView.setBackground(resources.getDrawable(R.drawable.cornors_ffa441_stroke8))
                } else {
                    textView.setTextColor(Color.parseColor("#FF4248"))
                    textView.setBackground(resources.getDrawable(R.drawable.cornors_ff4248_stroke8))
                }

            }
            4 -> {
                if (bodyFat.progress <= 25) {
                    // Only the four-band case uses "#4DB7FE", for its lowest band, such as
                    // progress 20; there the green band moves up to 26–50.
                    textView.setTextColor(Color.parseColor("#4DB7FE"))
                    textView.setBackground(resources.getDrawable(R.drawable.cornors_4db7fe_stroke8))
                } else if (bodyFat.progress > 25 && bodyFat.progress <= 50) {
                    textView.setTextColor(Color.parseColor("#00DBA8"))
                    textView.setBackground(resources.getDrawable(R.drawable.cornors_00dba8_stroke8))
                } else if (bodyFat.progress > 50 && bodyFat.progress <= 75) {
                    textView.setTextColor(Color.parseColor("#FFA441"))
                    textView.setBackground(resources.getDrawable(R.drawable.cornors_ffa441_stroke8))
                } else {
                    textView.setTextColor(Color.parseColor("#FF4248"))
                    textView.setBackground(resources.getDrawable(R.drawable.cornors_ff4248_stroke8))
                }
            }
        }
    }
}
