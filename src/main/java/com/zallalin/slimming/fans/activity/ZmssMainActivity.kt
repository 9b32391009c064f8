/*
 * Serves as the main screen: three tab fragments sit in a pager that does not swipe, permission
 * and activity results are passed on to them, and the add button drives a Bluetooth weighing flow
 * through a RecordWeightDialog. Once a target is set, the add button opens a VagueDialog, and its
 * callback runs bluetoothState. That method builds the record dialog and answers each of its
 * button types, mostly by scanning under a 10-second search timer. Scale broadcasts arrive in
 * getZalvotiaDevice, which turns type-15 packets into WeightData and sends them to
 * onGetWeightData; that method turns a command-type-3 packet into body-fat data for the dialog.
 * The two timers, bindAddress, unit, user and recordWeightDialog are fields that these callbacks
 * share.
 */
package com.zallalin.slimming.fans.activity

import zalvotia.net.cn.iweightlibrary.entity.AlgorithmInfo
import zalvotia.net.cn.iweightlibrary.entity.BM09Data
import zalvotia.net.cn.iweightlibrary.entity.BM15Data
import zalvotia.net.cn.iweightlibrary.entity.BodyFatData
import zalvotia.net.cn.iweightlibrary.entity.BroadData
import zalvotia.net.cn.iweightlibrary.entity.DecimalInfo
import zalvotia.net.cn.iweightlibrary.entity.User
import zalvotia.net.cn.iweightlibrary.entity.WeightData
import zalvotia.net.cn.iweightlibrary.utils.ZalvotiaBleConfig
import zalvotia.net.cn.iweightlibrary.utils.L
import zalvotia.net.cn.iweightlibrary.utils.ParseData
import zalvotia.net.cn.iweightlibrary.wby.WBYService
import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import com.gyf.barlibrary.ImmersionBar
import com.brasanix.tools.other.TimeCountUtils
import com.brasanix.tools.other.ToolScreenUtils
import com.brasanix.tools.sp.ToolSpUtils
import com.brasanix.zimeihui.service.IntentSkipManager
import com.zallalin.slimming.R
import com.zallalin.slimming.base.BluetoothZmtMvpActivity
import com.zallalin.slimming.bean.AppUpdateData
import com.zallalin.slimming.bean.ClearBean
import com.zallalin.slimming.dialog.MainDialogUtils
import com.zallalin.slimming.dialog.RecordWeightDialog
import com.zallalin.slimming.dialog.VagueDialog
import com.zallalin.slimming.dialog.WeightLossSuccessDialog
import com.zallalin.slimming.fans.adapter.MainViewPagerAdapter
import com.zallalin.slimming.fans.fragment.HomeCircleFragment
import com.zallalin.slimming.fans.fragment.PersonalCenterFragment
import com.zallalin.slimming.fans.fragment.RecordHomeFragment
import com.zallalin.slimming.fans.mvp.model.UpdateModel
import com.zallalin.slimming.fans.mvp.presenter.UpdatePresenter
import com.zallalin.slimming.fans.mvp.view.UpdateView
import com.zallalin.slimming.fans.utils.OnToolClickListener
import com.zallalin.slimming.h5.CacheWebView
import com.zallalin.slimming.net.Constants
import com.zallalin.slimming.utils.DataTimeUtils
import com.zallalin.slimming.utils.TargetPermissionUtils
import com.zallalin.slimming.utils.ToastUtils
import kotlinx.android.synthetic.main.activity_home.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.alibaba.android.arouter.facade.annotation.Route
import com.beltetra.jgcodes.values.ARouterValues

/**
 * Registered under ARouterValues.APP_MAIN, so other code can open this screen by that route path
 * instead of naming the class.
 */
@Route(path = ARouterValues.APP_MAIN)
class ZmssMainActivity : BluetoothZmtMvpActivity<UpdateModel, UpdateView, UpdatePresenter>(), UpdateView {
    private var vpAdapter: MainViewPagerAdapter? = null
    /**
     * imgs and mTextTabs are parallel arrays, one entry per tab in pager order. The middle entry
     * is the slot that the tab click listener ignores.
     */
    private var imgs = intArrayOf(R.drawable.nav_shop_selector, R.drawable.nav_search_selector, R.drawable.nav_center_selector)
    private var mTextTabs = arrayOf("目标", "empty", "我的")

    /**
     * This instance and recordHomeFragment are kept as fields so the activity can call into them
     * directly. They are the same objects placed in fragments, so pager position 0 is
     * recordHomeFragment and position 2 is personalCenterFragment.
     */
    val personalCenterFragment = PersonalCenterFragment()
    val recordHomeFragment = RecordHomeFragment()

    var fragments: List<Fragment> = listOf(recordHomeFragment, HomeCircleFragment(), personalCenterFragment)

    /**
     * Only R.id.iv_add is handled. The click does nothing unless
     * TargetPermissionUtils.isSetTarget() returns true. v!! throws if the view passed in is null.
     */
    private var clicker = object : OnToolClickListener() {
        override fun onClick(v: View?) {
            super.onClick(v)
            when (v!!.id) {
                R.id.iv_add -> {
                    if (TargetPermissionUtils.isSetTarget()) {
                        val vagueDialog = VagueDialog(this@ZmssMainActivity)
                        vagueDialog.setWeightOnclickList(object : VagueDialog.WeightOnClickListener {
                            override fun onclickList() {
                                // In this file, this callback is the only place that starts the
                                // weighing flow.
                                bluetoothState()
                            }

                        })
                        vagueDialog.show()
                    }
                }
            }
        }

    }

    override fun getLoadSirView(): Any? {
        return null
    }

    override fun initData() {
        // Request code 10000 matches the branch in success that builds MainDialogUtils once these
        // permissions are granted.
        requestPermission(10000, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
                , Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        // The stored device token is sent to the presenter only when it is non-empty, with "0" as
        // the first argument.
        if (!TextUtils.isEmpty(ToolSpUtils.getString("device_token"))) {
            mPresenter?.setDeviceToken("0", ToolSpUtils.getString("device_token"))
        }
    }

    override fun success(activity: Activity, requestCode: Int) {
        super.success(activity, requestCode)
        Log.i("requestCode", "$requestCode")
        // The request code picks the follow-up. 1002 opens the camera and 1001 the album on
        // personalCenterFragment. 10000, from initData, creates the main dialog helper.
        when (requestCode) {
            //权限请求回调
            1002 -> {
                personalCenterFragment.openCamera()
            }
            1001 -> {
                personalCenterFragment.selectFromAlbum()
            }
            10000 -> {
                // mainDialogUtils exists only from this point on, so an appVersionCheck that
                // arrives earlier is dropped by its safe call. mPresenter!! throws if the
                // presenter is not yet set.
                mainDialogUtils = MainDialogUtils(this@ZmssMainActivity, mPresenter!!)
                // Writes 0 to is_main_dialog before init. showStopDialog writes 1 to the same key.
                ToolSpUtils.setInt("is_main_dialog", 0)
                mainDialogUtils?.init()
            }

        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only recordHomeFragment gets permission results. personalCenterFragment is reached
        // through success instead.
        recordHomeFragment.onRequestPermissionsResult(requestCode, permissions, grantResults)

    }

    var isStopAllDialog: Boolean = false

    fun showStopDialog() {
        // Sets the flag and stores is_main_dialog = 1, the opposite of the 0 written when the
        // permission callback builds MainDialogUtils.
        isStopAllDialog = true
        ToolSpUtils.setInt("is_main_dialog", 1)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration here pairs with the unregister in onDestroy. Without it, onClearEvent would
        // never receive ClearBean posts.
        EventBus.getDefault().register(this)
        ImmersionBar.with(this).init()
        // A pending push payload is read from preferences under EXTRA_BUNDLE. It is handled both
        // here and in onNewIntent, so it acts whether the activity is created or reused.
        var fromPush = ToolSpUtils.getString(Constants.EXTRA_BUNDLE)
        if (!TextUtils.isEmpty(fromPush)) {
            pushSkip(fromPush)
        }
    }

    private fun pushSkip(fromPush: String) {
        // The payload is cleared only for a logged-in user. When logged out it stays stored, and
        // the next onCreate or onNewIntent handles it again.
        if (ToolSpUtils.getIsLogin()) {
            ToolSpUtils.setString(Constants.EXTRA_BUNDLE, "")
        }
        IntentSkipManager().jumpPushPage(this, fromPush)
    }
    override fun getLayoutUI(): Int {
        return R.layout.activity_home
    }

    override fun initView() {
        // Preloads the shared web view before the tabs are built.
        CacheWebView.getInstance().preload()
        bindAdapter()
        setOnClickListener()

        // This user object feeds syncUser in onGetWeightData, updateUser in onGetFatData and the
        // body-fat calculation in onGetAlgorithmInfo. The type-15 body-fat path reads sex, age and
        // height from preferences instead.
        user = User(1, 2, 28, 170, 768, 551)
    }

    /** Leaving the main screen uploads today's steps. */
    override fun onStop() {
        super.onStop()
        // Runs every time the activity stops, including when another screen covers it.
        closeRecord()
    }

    fun closeRecord() {
        // recordHomeFragment.closeRecord runs only when the TARGET mark is set.
        if (ToolSpUtils.getMark("TARGET")) {

            recordHomeFragment.closeRecord()
        }
    }

    private fun bindAdapter() {
        vp_main.setNoScroll(true)
        tab_view.setTextStyle(12, R.color.color_8B95A6, R.color.color_373D52)
        tab_view.setDataSource(mTextTabs, imgs, 0)
        tab_view.initDatas()
        var height = ToolScreenUtils.getScreenHeight(this)
        Log.i("screenHeight", "$height")
        // The icon sizes scale with screen height and are cut to Int. For a 1920 px screen:
        // 1920/39 ≈ 49.2 gives 49 (used for both center height and start), 1920/292 ≈ 6.6 gives 6,
        // and 1920/260 ≈ 7.4 gives 7.
        var centerHeight = height.toFloat() / 39
        var lineHeightY = height.toFloat() / 292
        var lineWidth = height.toFloat() / 260
        iv_add.setCenterHeight(centerHeight.toInt())
        iv_add.setSatart(centerHeight.toInt())
        iv_add.setLineHeightY(lineHeightY.toInt())
        iv_add.setLineWidth((lineWidth.toInt()))
        tab_view.setOnItemOnclickListener( { index ->
            if (index != 1) {
                tab_view.setSelectStyle(index)
                vp_main.setCurrentItem(index, false)
            }

        })
        // A limit of 3 keeps all three fragments alive. Together with setNoScroll, pages change
        // only through code.
        vp_main.setOffscreenPageLimit(3)
        vpAdapter = MainViewPagerAdapter(supportFragmentManager, fragments)
        vp_main.setAdapter(vpAdapter)
    }

    /**
     * Returns whether BluetoothAdapter.enable() accepted the request. Turning the radio on
     * completes asynchronously, and the caller in bluetoothState ignores the result.
     */
    fun turnOnBluetooth(): Boolean {
        val mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        return mBluetoothAdapter.enable()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Reads the same preference as onCreate, so a push stored while this activity is already
        // open is handled here.
        val fromPush = ToolSpUtils.getString(Constants.EXTRA_BUNDLE)
        if (!TextUtils.isEmpty(fromPush)) {
            pushSkip(fromPush)
        }
        val type = intent?.getStringExtra("type")
        // The tab changes only when a "type" extra is present. setIntent then makes getIntent()
        // return this newer intent.
        if (type != null) {
            setTab(type)
            setIntent(intent)
        }

    }

    fun setTab(jumptowhere: String) {
        // "0" to "3" map to the same index, and any other string goes to selectTab(4). The
        // NullPointerException catch falls back to tab 0.
        try {
            when (jumptowhere) {
                "0" -> selectTab(0)
                "1" -> selectTab(1)
                "2" -> selectTab(2)
                "3" -> selectTab(3)
                else -> selectTab(4)
            }
        } catch (n: NullPointerException) {
            selectTab(0)
        }
    }


    private fun selectTab(index: Int) {
        // Updates the tab style and the pager together, without page animation, so the two stay in
        // step.
        tab_view.setSelectStyle(index)
        vp_main.setCurrentItem(index, false)
    }

    private fun setOnClickListener() {
        iv_add.setOnClickListener(clicker)
    }

    /**
     * Nulling both timers matters: getZalvotiaDevice treats a non-null search timer as "still
     * searching" and would otherwise switch to MEASUREMENT again.
     */
    fun stopAll() {
        // Also runs when the record dialog is dismissed, on the STOP_ALL button type and in
        // onDestroy. Calling it twice is harmless, because each timer is cancelled only while
        // non-null.
        stopScan()
        if (timeCountUtils != null) {
            timeCountUtils!!.cancel()
            timeCountUtils = null
        }
        if (failed != null) {
            failed!!.cancel()
            failed = null
        }
    }

    private var user: User? = null
    /**
     * Set by onServiceBinded and cleared by onServiceUnbinded. Every use checks for null first,
     * except the disconnect in onDestroy.
     */
    var binder: WBYService.WBYBinder? = null

    var mainDialogUtils: MainDialogUtils? = null


    /**
     * Unit code taken from the last type-15 packet (0, 1 or 2). It is passed to
     * ZalvotiaBleConfig.getWeight when a measurement completes. It starts at 0 and keeps its old
     * value when a packet has an unmapped unit type.
     */
    private var unit: Byte = 0
    var recordWeightDialog: RecordWeightDialog? = null

    fun bluetoothState() {
        // A new dialog is built on each call. Resetting bindAddress to "" means any type-15 scale
        // is accepted until an address is chosen through BINDING_ADDRESS.
        recordWeightDialog = RecordWeightDialog(this)
        bindAddress = ""
        // However the dialog closes, scanning and both timers stop.
        recordWeightDialog!!.setOnDismissListener(DialogInterface.OnDismissListener {
            stopAll()
        })
        recordWeightDialog!!.show()
        // When a balance_bluetooth preference is stored, the dialog moves to its BLUETOOTH_OPEN
        // step after a 100 ms one-shot CountDownTimer. The delay lets show() run first.
        if (!TextUtils.isEmpty(ToolSpUtils.getString("balance_bluetooth"))) {
            val countDownTimer: CountDownTimer = object : CountDownTimer(100, 100) {
                override fun onTick(millisUntilFinished: Long) {
                }

                override fun onFinish() {
                    recordWeightDialog!!.setType(RecordWeightDialog.CONNECT_BODY_FAT, RecordWeightDialog.BLUETOOTH_OPEN)
                }
            }
            countDownTimer.start()
        }
        recordWeightDialog!!.setCallOnclickList(object : RecordWeightDialog.CallOnClickListener {
            // Each button type the dialog reports picks the next step. Open Bluetooth, connect,
            // retry after NOT_FOUND or MEASUREMENT_FAILED, and picking a bound address all lead to
            // downTiler. BINDING_BODY_FAT only scans, so devices reach the dialog's device list.
            override fun onclickList(type: Int, vararg address: String) {
                if (type == RecordWeightDialog.BLUETOOTH_OPEN) {
                    //判断手机是否支持BLE
                    if (!ensureBLESupported()) {
                        ToastUtils.show("该设备无法使用蓝牙")
                        recordWeightDialog!!.dismiss()
                        return
                    }
                    // After 100 ms, Bluetooth that is off is only asked to turn on and the dialog
                    // keeps its state. Bluetooth that is on moves the dialog to CONNECTION.
                    val countDownTimer: CountDownTimer = object : CountDownTimer(100, 100) {
                        override fun onTick(millisUntilFinished: Long) {
                        }

                        override fun onFinish() {
                            if (!isBLEEnabled()) {
                                turnOnBluetooth()
                            } else {
                                recordWeightDialog!!.setType(RecordWeightDialog.CONNECT_BODY_FAT, RecordWeightDialog.CONNECTION)
                            }
                        }
                    }
                    countDownTimer.start()
                } else if (type == RecordWeightDialog.CONNECTION) {
                    downTiler()
                } else if (type == RecordWeightDialog.NOT_FOUND) {
                    recordWeightDialog!!.setType(RecordWeightDialog.CONNECT_BODY_FAT, RecordWeightDialog.CONNECTION)
                    downTiler()
                } else if (type == RecordWeightDialog.MEASUREMENT_FAILED) {
                    // Cancels the old failure timer before a new search, so it cannot show
                    // MEASUREMENT_FAILED again while the search runs.
                    if (failed != null) failed!!.cancel()
                    recordWeightDialog!!.setType(RecordWeightDialog.CONNECT_BODY_FAT, RecordWeightDialog.CONNECTION)
                    downTiler()
                } else if (type == RecordWeightDialog.BINDING_BODY_FAT) {
                    // No search timer is started here, so this scan has no NOT_FOUND timeout.
                    // getZalvotiaDevice sends each broadcast to the dialog while it is in
                    // BINDING_BODY_FAT.
                    startScan()
                } else if (type == RecordWeightDialog.BINDING_ADDRESS) {
                    // address must carry at least one value for this type, or indexing throws.
                    // After this, only broadcasts from that address are measured.
                    bindAddress = address[0]
                    recordWeightDialog!!.setType(RecordWeightDialog.CONNECT_BODY_FAT, RecordWeightDialog.CONNECTION)
                    downTiler()
                } else if (type == RecordWeightDialog.STOP_ALL) {
                    stopAll()
                } else if (type == RecordWeightDialog.WEIGHT_LOSS_SUCCESS) {
                    // Both success types refresh recordHomeFragment's data. Only
                    // WEIGHT_LOSS_SUCCESS shows the extra dialog first.
                    var weightLossSuccessDialog = WeightLossSuccessDialog(this@ZmssMainActivity)
                    weightLossSuccessDialog.show()
                    recordHomeFragment.dialogGetData()
                } else if (type == RecordWeightDialog.WEIGHT_STATE_SUCCESS) {
                    recordHomeFragment.dialogGetData()
                }
            }
        })
    }

    /**
     * timeCountUtils is the search timer set by downTiler. failed is the measuring timer set in
     * getZalvotiaDevice. stopAll cancels and clears both.
     */
    var timeCountUtils: TimeCountUtils? = null
    var failed: TimeCountUtils? = null

    fun downTiler() {
        // Scanning starts before the timer, and any earlier search timer is cancelled, so only one
        // 10-second countdown (ticks every 1000 ms) is live.
        startScan()
        if (timeCountUtils != null) timeCountUtils!!.cancel()
        timeCountUtils = TimeCountUtils(10000, 1000)
        timeCountUtils!!.setTimeCountListener(object : TimeCountUtils.TimeCountListener {
            // Fires only when no accepted type-15 broadcast arrived in 10 s, because such a
            // broadcast cancels and clears this timer first. It then stops the scan and shows
            // NOT_FOUND.
            override fun timeOnfinish() {
                stopScan()
                recordWeightDialog!!.setType(RecordWeightDialog.CONNECT_BODY_FAT, RecordWeightDialog.NOT_FOUND)
            }

            override fun timeOnstart(millisUntilFinished: Long) {
            }
        })
        timeCountUtils!!.start()
    }


    /**
     * Empty means any type-15 scale is measured. Otherwise only broadcasts whose address equals
     * this value are measured.
     */
    var bindAddress: String = ""
    override fun appVersionCheck(result: AppUpdateData) {
        mainDialogUtils?.appVersionCheck(result)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both fragments receive every result, whatever the request code.
        personalCenterFragment.onActivityResult(requestCode, resultCode, data)
        recordHomeFragment.onActivityResult(requestCode, resultCode, data)

    }

    override fun onError(message: String?, errorCode: Int) {
        // Errors are only logged, and the weighing dialog state does not change.
        Log.i("error", "${message}---${errorCode}")
    }


    /**
     * bm09Data and mBM15Data hold the last weight seen for each device type, for the duplicate
     * filters. mOldBM15DataTime and isNewBM15TestData are shared with onGetWeightData.
     */
    private var bm09Data: BM09Data? = null
    private var mBM15Data: BM15Data? = null
    private var mOldBM15DataTime: Long = 0
    private var isNewBM15TestData = false
    override fun getZalvotiaDevice(broadData: BroadData?) {
        if (broadData == null)
            return
        // While the dialog is in BINDING_BODY_FAT, every broadcast of any device type is handed to
        // it and the failure timer is cancelled. Processing by type then continues below.
        if (recordWeightDialog != null)
            if (recordWeightDialog!!.state == RecordWeightDialog.BINDING_BODY_FAT) {
                if (failed != null) failed!!.cancel()
                recordWeightDialog!!.setDevice(broadData)
            }
        when (broadData.getDeviceType()) {
            // Type-9 broadcasts are parsed only for logging: a new, non-zero weight is logged and
            // nothing is passed on.
            9 -> {
                if (broadData.getSpecificData() != null) {
                    val bm09Data: BM09Data = ZalvotiaBleConfig.getBm09Data(broadData.getAddress(), broadData.getSpecificData())
                    if (isNewData(bm09Data) && bm09Data.getWeight() != 0.0) {
                        Log.i("broadData", bm09Data.toString())
                        Log.i("DID:", "" + bm09Data.getDid())
                    }
                }
            }
            15 -> if (broadData.getSpecificData() != null) {
                if (TextUtils.isEmpty(bindAddress)) {
                    // A non-null search timer means this is the first type-15 broadcast of this
                    // search. The search timer ends, the dialog switches to MEASUREMENT, and a
                    // 10-second failure timer starts. Because the search timer is then null, later
                    // packets do not restart it.
                    if (timeCountUtils != null) {
                        timeCountUtils!!.cancel()
                        timeCountUtils = null
                        recordWeightDialog!!.setName("已连接：" + broadData.getAddress())
                        recordWeightDialog!!.setType(RecordWeightDialog.CONNECT_BODY_FAT, RecordWeightDialog.MEASUREMENT)
                        failed = TimeCountUtils(10000, 1000)
                        failed!!.setTimeCountListener(object : TimeCountUtils.TimeCountListener {
                            // Fires when no completed measurement cancelled this timer within 10
                            // s. It then stops the scan and shows MEASUREMENT_FAILED with the
                            // address.
                            override fun timeOnfinish() {
                                stopScan()
                                recordWeightDialog!!.setName("已连接：" + broadData.getAddress())
                                recordWeightDialog!!.setType(RecordWeightDialog.CONNECT_BODY_FAT, RecordWeightDialog.MEASUREMENT_FAILED)
                            }

                            override fun timeOnstart(millisUntilFinished: Long) {}
                        })
                        failed!!.start()
                    }
                    val bm15Data: BM15Data = ZalvotiaBleConfig.getBm15Data(broadData.getAddress(), broadData.getSpecificData())
                    val weightData = WeightData()
                    Log.i("broadData", bm15Data.toString())
                    weightData.setAdc(bm15Data.getAdc())
                    weightData.setCmdType(bm15Data.getAgreementType())
                    weightData.setAlgorithmType(bm15Data.getAlgorithmId())
                    weightData.setDeviceType(broadData.getDeviceType())
                    // Unit types 1 and 4 give unit 0, 2 and 5 give 1, and 3 and 6 give 2. Types
                    // 1–3 pass 2 as DecimalInfo's last argument and 4–6 pass 1. For example, type
                    // 5 gives unit 1 with DecimalInfo(1, 1, 1, 1, 1, 1). Any other type sets no
                    // decimal info and leaves unit as it was.
                    when (bm15Data.getUnitType()) {
                        1 -> {
                            unit = 0
                            weightData.setDecimalInfo(DecimalInfo(1, 1, 1, 1, 1, 2))
                        }
                        2 -> {
                            unit = 1
                            weightData.setDecimalInfo(DecimalInfo(1, 1, 1, 1, 1, 2))
                        }
                        3 -> {
                            unit = 2
                            weightData.setDecimalInfo(DecimalInfo(1, 1, 1, 1, 1, 2))
                        }
                        4 -> {
                            unit = 0
                            weightData.setDecimalInfo(DecimalInfo(1, 1, 1, 1, 1, 1))
                        }
                        5 -> {
                            unit = 1
                            weightData.setDecimalInfo(DecimalInfo(1, 1, 1, 1, 1, 1))
                        }
                        6 -> {
                            unit = 2
                            weightData.setDecimalInfo(DecimalInfo(1, 1, 1, 1, 1, 1))
                        }
                    }
                    weightData.setWeight(bm15Data.getWeight())
                    weightData.setTemp(bm15Data.getTemp())
                    // Every packet goes on to onGetWeightData, repeat or not. isNewData below only
                    // decides whether the DID is logged.
                    onGetWeightData(weightData)
                    if (isNewData(bm15Data) && bm15Data.getWeight() != 0.0) {
                        Log.i("DID:", "" + bm15Data.getDid())
                    }
                } else if (bindAddress == broadData.getAddress()) {
                    if (timeCountUtils != null) {
                        timeCountUtils!!.cancel()
                        timeCountUtils = null
                        recordWeightDialog!!.setName("已连接：" + broadData.getAddress())
                        recordWeightDialog!!.setType(RecordWeightDialog.CONNECT_BODY_FAT, RecordWeightDialog.MEASUREMENT)
                        failed = TimeCountUtils(10000, 1000)
                        failed!!.setTimeCountListener(object : TimeCountUtils.TimeCountListener {
                            override fun timeOnfinish() {
                                stopScan()
                                recordWeightDialog!!.setName("已连接：" + broadData.getAddress())
                                recordWeightDialog!!.setType(RecordWeightDialog.CONNECT_BODY_FAT, RecordWeightDialog.MEASUREMENT_FAILED)
                            }

                            override fun timeOnstart(millisUntilFinished: Long) {}
                        })
                        failed!!.start()
                    }
                    val bm15Data: BM15Data = ZalvotiaBleConfig.getBm15Data(broadData.getAddress(), broadData.getSpecificData())
                    val weightData = WeightData()
                    Log.i("broadData", bm15Data.toString())
                    weightData.setAdc(bm15Data.getAdc())
                    weightData.setCmdType(bm15Data.getAgreementType())
                    weightData.setAlgorithmType(bm15Data.getAlgorithmId())
                    weightData.setDeviceType(broadData.getDeviceType())
                    when (bm15Data.getUnitType()) {
                        1 -> {
                            unit = 0
                            weightData.setDecimalInfo(DecimalInfo(1, 1, 1, 1, 1, 2))
                        }
                        2 -> {
                            unit = 1
                            weightData.setDecimalInfo(DecimalInfo(1, 1, 1, 1, 1, 2))
                        }
                        3 -> {
                            unit = 2
                            weightData.setDecimalInfo(DecimalInfo(1, 1, 1, 1, 1, 2))
                        }
                        4 -> {
                            unit = 0
                            weightData.setDecimalInfo(DecimalInfo(1, 1, 1, 1, 1, 1))
                        }
                        5 -> {
                            unit = 1
                            weightData.setDecimalInfo(DecimalInfo(1, 1, 1, 1, 1, 1))
                        }
                        6 -> {
                            unit = 2
                            weightData.setDecimalInfo(DecimalInfo(1, 1, 1, 1, 1, 1))
                        }
                    }
                    weightData.setWeight(bm15Data.getWeight())
                    weightData.setTemp(bm15Data.getTemp())
                    onGetWeightData(weightData)
                    if (isNewData(bm15Data) && bm15Data.getWeight() != 0.0) {
                        Log.i("DID:", "" + bm15Data.getDid())
                    }
                }
            }
            else -> if (broadData.getSpecificData() != null) {
                // Device types other than 9 and 15 are parsed as generic weight data and passed
                // straight on.
                val weightData: WeightData = ZalvotiaBleConfig.getWeightData(broadData.getSpecificData())
                onGetWeightData(weightData)
            }
        }
    }

    /**
     * 过滤重复数据
     */
    private fun isNewData(bm09Data: BM09Data): Boolean {
        // Only the weight is compared, so the first packet always counts as new. For example, 60.0
        // then 60.0 returns false, and a following 60.5 returns true and becomes the stored value.
        // The same weight from a different scale also counts as a repeat.
        if (this.bm09Data == null) {
            this.bm09Data = bm09Data
            return true
        }
        if (this.bm09Data!!.getWeight() != bm09Data.getWeight()) {
            this.bm09Data = bm09Data
            return true
        }
        return false
    }

    /**
     * Same rule as the BM09 filter, with separate state in mBM15Data, so the two device types
     * never filter each other.
     */
    private fun isNewData(bm15Data: BM15Data): Boolean {
        if (mBM15Data == null) {
            mBM15Data = bm15Data
            return true
        }
        if (mBM15Data!!.getWeight() != bm15Data.getWeight()) {
            mBM15Data = bm15Data
            return true
        }
        return false
    }

    /**
     * String form of the last type-15 packet whose command type was not 3. Repeats are compared
     * against it.
     */
    private var mOldData: String? = ""
    override fun onGetWeightData(weightData: WeightData?) {
        if (weightData == null) return
        L.i("WeightData", weightData.toString())
        if (weightData.getDeviceType() == 15) {
            // Any packet other than command type 3 arms isNewBM15TestData for the next type-3
            // packet. Its timestamp changes only for new content or after more than 1000 ms.
            // Identical packets at t=0 and t=600 keep 0; one at t=1200 stores 1200.
            if (weightData.getCmdType() != 3) {
                val sTime = System.currentTimeMillis()
                isNewBM15TestData = true
                if (weightData.toString() == mOldData) {
                    if (sTime - mOldBM15DataTime > 1000) {
                        // 创建新的时间
                        mOldBM15DataTime = sTime
                    }
                } else {
                    mOldBM15DataTime = sTime
                }
                mOldData = weightData.toString()
            }
            // Only one type-3 packet is used per armed flag, so repeats of the final packet do not
            // report the result twice. A negative adc leaves the flag set, and the next type-3
            // packet is tried again.
            if (weightData.getCmdType() == 3 && isNewBM15TestData) {
                if (weightData.getAdc() > 0) {
                    isNewBM15TestData = false
                    Log.i("sex", ToolSpUtils.getString("SEX"))
                    Log.i("AGE", ToolSpUtils.getString("AGE"))
                    Log.i("HEIGHT", ToolSpUtils.getString("HEIGHT"))
                    // SEX is stored zero-based and passed plus one. Integer.parseInt throws if any
                    // of the three stored strings is empty or not a number.
                    val bm15Data: BodyFatData = ZalvotiaBleConfig.getBM15BodyFatData(weightData, Integer.parseInt(ToolSpUtils.getString("SEX")) + 1, Integer.parseInt(ToolSpUtils.getString("AGE")), Integer.parseInt(ToolSpUtils.getString("HEIGHT")))
                    Log.i("bm15BodyFatData", bm15Data.toString())
                    // getWeight returns the weight as text, using the unit and decimal info from
                    // this packet. It is parsed back to a double and replaces the calculated
                    // data's weight.
                    val mWeight = ZalvotiaBleConfig.getWeight(weightData.getWeight(), unit, weightData.getDecimalInfo())
                    bm15Data.setWeight(java.lang.Double.parseDouble(mWeight))
                    bm15Data.setTime(DataTimeUtils.getCurrent())
                    recordWeightDialog!!.bodyFatData(bm15Data)
                    // Scanning stops and the failure timer is cancelled after the result reaches
                    // the dialog. Without this, MEASUREMENT_FAILED would replace the success
                    // screen when the 10 s ran out.
                    recordWeightDialog!!.setType(RecordWeightDialog.BODY_FAT_MEASUREMENT_SUCCESS, RecordWeightDialog.MEASUREMENT_FAILED)
                    stopScan()
                    if (failed != null) failed!!.cancel()
                } else if (weightData.getAdc() == 0) {
                    // An adc of 0 gives a record with time and weight only.
                    isNewBM15TestData = false
                    val fatData = BodyFatData()
                    fatData.setTime(DataTimeUtils.getCurrent())
                    val mWeight = ZalvotiaBleConfig.getWeight(weightData.getWeight(), unit, weightData.getDecimalInfo())
                    fatData.setWeight(java.lang.Double.parseDouble(mWeight))
                    recordWeightDialog!!.bodyFatData(fatData)
                    recordWeightDialog!!.setType(RecordWeightDialog.BODY_FAT_MEASUREMENT_SUCCESS, RecordWeightDialog.MEASUREMENT_FAILED)
                    stopScan()
                    if (failed != null) failed!!.cancel()
                }
            }
        } else if (weightData.getCmdType() == 2) {
            if (binder != null && user != null) {
                binder!!.syncUser(user)
            }
        }
    }

    /**
     * History records (flag true) are only logged. A live result updates the user on the scale
     * when the device is connected, a binder exists and adc is non-zero. bodyFatData!! throws
     * there if it is null.
     */
    override fun onGetFatData(flag: Boolean, bodyFatData: BodyFatData?) {
        if (flag) {
            Log.i("onGetFatData", getString(R.string.history_data, bodyFatData.toString()))
        } else {
            Log.i("onGetFatData", getString(R.string.body_fat_data, bodyFatData.toString()))
            val mConnect = isDeviceConnected()
            if (mConnect) {
                if (binder != null && bodyFatData!!.getAdc() != 0) {
                    binder!!.updateUser(user)
                }
            } else {
                L.i("SDK判断到连接断开", "SDK判断到连接断开")
            }
        }
    }

    override fun onGetSettingStatus(status: Int) {
        // Each status code is only logged with its label, and unlisted codes are ignored.
        when (status) {
            0 -> Log.i("onGetSettingStatus", getString(R.string.settings_status, getString(R.string.normal)))
            22 -> Log.i("onGetSettingStatus", getString(R.string.settings_status, getString(R.string.request_disconnect)))
            6 -> Log.i("onGetSettingStatus", getString(R.string.settings_status, getString(R.string.set_unit_success)))
            7 -> Log.i("onGetSettingStatus", getString(R.string.settings_status, getString(R.string.set_unit_failed)))
            8 -> Log.i("onGetSettingStatus", getString(R.string.settings_status, getString(R.string.set_time_success)))
            9 -> Log.i("onGetSettingStatus", getString(R.string.settings_status, getString(R.string.set_time_failed)))
            10 -> Log.i("onGetSettingStatus", getString(R.string.settings_status, getString(R.string.set_user_success)))
            11 -> Log.i("onGetSettingStatus", getString(R.string.settings_status, getString(R.string.set_user_failed)))
            12 -> Log.i("onGetSettingStatus", getString(R.string.settings_status, getString(R.string.update_user_list_success)))
            13 -> Log.i("onGetSettingStatus", getString(R.string.settings_status, getString(R.string.update_user_list_failed)))
            14 -> Log.i("onGetSettingStatus", getString(R.string.settings_status, getString(R.string.update_user_success)))
            15 -> Log.i("onGetSettingStatus", getString(R.string.settings_status, getString(R.string.update_user_failed)))
            16 -> Log.i("onGetSettingStatus", getString(R.string.settings_status, getString(R.string.no_history)))
            17 -> Log.i("onGetSettingStatus", getString(R.string.settings_status, getString(R.string.history_start_send)))
            18 -> Log.i("onGetSettingStatus", getString(R.string.settings_status, getString(R.string.history_send_over)))
            19 -> Log.i("onGetSettingStatus", getString(R.string.settings_status, getString(R.string.no_match_user)))
            20 -> Log.i("onGetSettingStatus", getString(R.string.settings_status, getString(R.string.adc_measured_ind)))
            21 -> Log.i("onGetSettingStatus", getString(R.string.settings_status, getString(R.string.adc_error)))
            25 -> Log.i("onGetSettingStatus", getString(R.string.settings_status, getString(R.string.data_send_end)))
            1 -> Log.i("onGetSettingStatus", getString(R.string.settings_status, getString(R.string.low_power)))
            2 -> Log.i("onGetSettingStatus", getString(R.string.settings_status, getString(R.string.low_voltage)))
            -1 -> Log.i("onGetSettingStatus", getString(R.string.settings_status, getString(R.string.unknown)))
            5 -> Log.i("onGetSettingStatus", getString(R.string.settings_status, getString(R.string.unstable)))
            4 -> Log.i("onGetSettingStatus", getString(R.string.settings_status, getString(R.string.time_out)))
            3 -> Log.i("onGetSettingStatus", getString(R.string.settings_status, getString(R.string.error)))
            else -> {
            }
        }
    }

    override fun onGetResult(index: Int, result: String?) {
        // Indexes 0–4 are logged with their labels, and others are ignored.
        when (index) {
            0 -> Log.i("onGetResult", getString(R.string.ble_version, result))
            1 -> Log.i("onGetResult", getString(R.string.mcu_date, result))
            2 -> Log.i("onGetResult", getString(R.string.mcu_time, result))
            3 -> Log.i("onGetResult", getString(R.string.user_id, result))
            4 -> Log.i("onGetResult", getString(R.string.adc, result))
            else -> {
            }
        }
    }

    override fun onGetDecimalInfo(decimalInfo: DecimalInfo?) {
        if (decimalInfo == null) return
        L.e("onGetDecimalInfo", decimalInfo.toString())
        // The six DecimalInfo fields are joined into one log line and no state changes.
        val info = (getString(R.string.source_decimal, decimalInfo.getSourceDecimal()) + getString(R.string.kg_decimal, decimalInfo.getKgDecimal()) + getString(R.string.lb_decimal, decimalInfo.getLbDecimal())
                + getString(R.string.st_decimal, decimalInfo.getStDecimal()) + getString(R.string.kg_graduation, decimalInfo.getKgGraduation()) + getString(R.string.lb_graduation, decimalInfo.getLbGraduation()))
        L.e("onGetDecimalInfo", info)
    }

    override fun onGetAlgorithmInfo(algorithmInfo: AlgorithmInfo?) {
        if (algorithmInfo == null) return
        val info = (getString(R.string.adc, algorithmInfo.getAdc().toString()) + getString(R.string.algorithm_id, algorithmInfo.getAlgorithmId()))
        Log.i("onGetAlgorithmInfo", info)
        if (user != null) {
            // Body-fat values are calculated from the stored user and the weight converted to kg.
            // The weight placed in mBodyFatData, however, is the raw value from algorithmInfo.
            val bmsFat: cn.net.zalvotia.algorithmutil.BodyFatData = ZalvotiaBleConfig.getBodyFatData(algorithmInfo.getAlgorithmId(), user!!.getSex(), user!!.getAge(), ParseData.getKgWeight(algorithmInfo.getWeight(), algorithmInfo.getDecimalInfo()).toDouble(), user!!.getHeight(), algorithmInfo.getAdc())
            val mBodyFatData = BodyFatData()
            mBodyFatData.setAge(user!!.getAge())
            mBodyFatData.setWeight(algorithmInfo.getWeight().toDouble())
            mBodyFatData.setSex(user!!.getSex())
            mBodyFatData.setHeight(user!!.getHeight())
            mBodyFatData.setAdc(algorithmInfo.getAdc())
            mBodyFatData.setBfr(bmsFat.getBfr())
            mBodyFatData.setBm(bmsFat.getBm())
            mBodyFatData.setBmi(bmsFat.getBmi())
            mBodyFatData.setBmr(bmsFat.getBmr())
            mBodyFatData.setBodyAge(bmsFat.getBodyAge())
            mBodyFatData.setPp(bmsFat.getPp())
            mBodyFatData.setRom(bmsFat.getRom())
            mBodyFatData.setVwc(bmsFat.getVwc())
            mBodyFatData.setSfr(bmsFat.getSfr())
            mBodyFatData.setUvi(bmsFat.getUvi())
            mBodyFatData.setDecimalInfo(algorithmInfo.getDecimalInfo())
            mBodyFatData.setNumber(1)
            mBodyFatData.setDate(ParseData.getDate())
            mBodyFatData.setTime(ParseData.getTime())
            // The result goes through the live-data path of onGetFatData, which may send
            // updateUser to the scale.
            onGetFatData(false, mBodyFatData)
        }
    }

    override fun onServiceBinded(wbyBinder: WBYService.WBYBinder?) {
        binder = wbyBinder
    }

    override fun onServiceUnbinded() {
        binder = null
    }

    override fun onStateChanged(deviceAddress: String?, state: Int) {
        // The base class handles the state change first. Here each known state is only logged.
        super.onStateChanged(deviceAddress, state)
        when (state) {
            1 -> Log.i("onStateChanged", getString(R.string.state_connected, deviceAddress))
            0 -> Log.i("onStateChanged", getString(R.string.state_disconnected))
            4 -> Log.i("onStateChanged", getString(R.string.state_connecting))
            2 -> Log.i("onStateChanged", getString(R.string.state_service_discovered))
            3 -> Log.i("onStateChanged", getString(R.string.state_indication_success))
            5 -> Log.i("onStateChanged", getString(R.string.state_time_out))
            else -> {
            }
        }
    }


    override fun onDestroy() {
        // Scanning and the weighing dialog's timers stop, the dialog closes and EventBus is
        // unregistered before the device disconnect and super.onDestroy.
        stopAll()
        recordWeightDialog?.dismiss()
        EventBus.getDefault().unregister(this)
        // disconnect is called only while a device is connected. binder!! assumes the service is
        // still bound at that point.
        if (isDeviceConnected()) {
            binder!!.disconnect()
        }
        super.onDestroy()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onClearEvent(clearEvent: ClearBean) {
        // Any ClearBean posted on the EventBus finishes this screen and then ends the whole
        // process with System.exit(0).
        finish()
        System.exit(0)
    }
}
