/*
 * A bottom-anchored dialog that records a weight either from digits typed on an in-dialog keypad
 * or from a Bluetooth body-fat scale reading. `state` picks which of four layouts cutState
 * inflates into the root container. In the scale-connection layout, `bluetooth` then picks which
 * views and texts setBluetooth shows. The host pushes scan results, readings and the device name
 * in through setDevice, bodyFatData, setName and setType, and the dialog reports requests and
 * outcomes back as integer codes through CallOnClickListener. Weights go to the server through
 * weightDetection and submitWeight, and a 10003 response turns a save into a confirm-first flow.
 */
package com.zallalin.slimming.dialog

import zalvotia.net.cn.iweightlibrary.entity.BodyFatData
import zalvotia.net.cn.iweightlibrary.entity.BroadData
import zalvotia.net.cn.iweightlibrary.utils.ZalvotiaBleConfig

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.net.zalvotia.MoreFatData

import com.alibaba.android.arouter.launcher.ARouter
import com.brasanix.tools.sp.ToolSpUtils
import com.zallalin.slimming.R
import com.zallalin.slimming.bean.BodyFatListBean
import com.zallalin.slimming.bean.WeightAbnormalBean
import com.zallalin.slimming.fans.adapter.BindBodyFatDialogAdapter
import com.zallalin.slimming.fans.utils.OnToolClickListener
import com.zallalin.slimming.network.RetrofitHelper
import com.zallalin.slimming.network.RxCallback
import com.zallalin.slimming.utils.ToastUtils
import com.zallalin.slimming.view.CustomNumKeyView
import com.zallalin.slimming.view.SpreadView

import com.google.gson.JsonObject

import org.json.JSONObject

import unnamed.StandardUtils

/**
 * mContext is cast to Activity in every network call and in show(), so it must be an Activity. The
 * CustomNumKeyView.CallBack methods clickNum and deleteNum are how the custom keypad edits the
 * weight field.
 */
class RecordWeightDialog(val mContext: Context) : Dialog(mContext, R.style.ActionSheetDialogStyle), CustomNumKeyView.CallBack {
    /**
     * Holds one of the four layout codes from the companion object. Assigning it changes nothing
     * on screen until cutState runs.
     */
    var state = 0 //0.手动导入 1.连接体脂秤 2.体脂秤测量完成 3.绑定体脂秤
    /**
     * Holds one of the codes 4–8. It is read only by setBluetooth and by the tv_state and
     * tv_underway click branches, and those views exist only while the CONNECT_BODY_FAT layout is
     * inflated.
     */
    var bluetooth = 4//4.开启蓝牙 5.连接中 6.未查到 7.测量中 8.测量失败

    var callOnClickListener: CallOnClickListener? = null

    /**
     * Must be set before state becomes BODY_FAT_MEASUREMENT_SUCCESS, because cutState and
     * getParams both dereference it with !!.
     */
    var bodyFatData: BodyFatData? = null//测量信息

    fun setCallOnclickList(callOnClickListener: CallOnClickListener) {
        this.callOnClickListener = callOnClickListener
    }

    /**
     * The layout is rebuilt first, and only then is the Bluetooth sub-state applied, because
     * setBluetooth writes to views that cutState has just inflated. For example, setType(1, 5)
     * inflates the connect layout, shows the connecting animation and reports CONNECTION.
     * setType(2, x) ignores x entirely.
     */
    fun setType(stateType: Int, bluetoothType: Int) {
        this.state = stateType
        cutState()
        if (stateType != BODY_FAT_MEASUREMENT_SUCCESS) {
            this.bluetooth = bluetoothType
            setBluetooth()
        }

    }

    /**
     * Only stores the reading and does not redraw. Call it before switching to the
     * measurement-success state so cutState can fill in the values.
     */
    fun bodyFatData(bodyFatData: BodyFatData) {
        this.bodyFatData = bodyFatData
    }

    var bindBodyFatDialogAdapter: BindBodyFatDialogAdapter? = null
    var bindBodyFatDialog: BindBodyFatDialog? = null

    /**
     * Deduplicates by address against listValues. Because new addresses are only ever appended, at
     * most one entry can match. A known device has its rssi, name and isBright updated in place,
     * with no adapter refresh and no request. A new device is appended and triggers getBindMsg, so
     * N distinct scanned devices cause N list requests.
     */
    fun setDevice(device: BroadData) {//扫描到的体脂秤
        comparator.address = device.address
        val index = listValues.indexOfLast { it.address == comparator.address }
        if (index >= 0) {
            val known: BroadData = listValues[index]
            known.rssi = device.rssi
            known.name = device.name
            known.isBright = device.isBright
        } else {
            listValues.add(device)
            getBindMsg()
        }
    }

    /**
     * Asks the server for the user's bound scales. Every scanned entry whose address equals a
     * record's bluetoothInfo is marked with deviceType 888, which the item click handler treats as
     * already bound. The whole scan list is then pushed to the adapter. The adapter must already
     * exist, so the binding layout has to be inflated. A non-zero code only shows a toast and
     * leaves the list untouched.
     */
    private fun getBindMsg(){
        var params = mutableMapOf<String, Any>()
        RetrofitHelper.getInstance().getBodyFatList(params, mContext as Activity, object : RxCallback<BodyFatListBean>() {
            override fun onSuccess(res: BodyFatListBean) {
                if (res.code == 0) {
                    val records = res.data.records
                    for (bean in records) {
                        listValues.forEachIndexed { _, broadData ->
                            if (broadData.address == bean.bluetoothInfo) {
                                broadData.deviceType = 888//设备已绑定
                            }
                        }
                    }
                    // If the list is still empty, the "searching" and "empty" views set up by
                    // cutState stay in place.
                    bindBodyFatDialogAdapter!!.setNewData(listValues)
                    if (bindBodyFatDialogAdapter!!.data.size > 0) {
                        ll_empty!!.visibility = View.GONE
                        recycler!!.visibility = View.VISIBLE
                        ll_search!!.visibility = View.GONE
                    }
                } else {
                    ToastUtils.show(res.message)
                }
            }
        })
    }

    fun setName(name: String) {
        addressName = name
    }

    /**
     * Shown as the text of tv_state in the MEASUREMENT and MEASUREMENT_FAILED sub-states.
     */
    var addressName = ""

    /**
     * config must run before initView. The value of `state` at this point decides which layout
     * appears first.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_record_weight)
        config()
        initView()

    }

    /**
     * These references are reassigned whenever cutState inflates a layout that contains them. They
     * are never cleared, so after a switch they may still point at views from an earlier, detached
     * layout.
     */
    var tv_switchover: TextView? = null//切换体脂秤
    var tv_abnormal: TextView? = null//体重异常
    var tv_confirm: TextView? = null//确认无误
    var edit: EditText? = null
    var tv_cut_binding: TextView? = null//取消绑定
    var tv_warning: TextView? = null
    var tv_hint: TextView? = null//提示文字
    var iv_main_img: ImageView? = null//图片
    var tv_state: TextView? = null
    var tv_underway: TextView? = null
    var rl_static: RelativeLayout? = null
    var rl_connection: RelativeLayout? = null
    var spreadView: SpreadView? = null
    var iv_cut: ImageView? = null
    var ll_hint: LinearLayout? = null
    var tv_restart: TextView? = null//再测一次
    var tv_bodyFat_record: TextView? = null//记录体重
    var tv_lose_efficacy: TextView? = null//不存了
    var tv_success: TextView? = null//测量成功
    var ll_difference: LinearLayout? = null//测量成功的数值
    var ll_search: LinearLayout? = null//搜索蓝牙中
    var ll_empty: LinearLayout? = null//搜索页无信息

    var recycler: RecyclerView? = null//设备
    /**
     * Used only as a holder for the most recent scanned address. clearReturn resets it.
     */
    private val comparator = BroadData.AddressComparator()
    /**
     * Scanned scales in the order they were first seen. Entries are updated in place by setDevice
     * and emptied by clearReturn.
     */
    private val listValues = mutableListOf<BroadData>()


    private fun initView() {
        cutState()
    }


    /**
     * Empties ll_rootView and inflates exactly one layout for the current state, wiring its view
     * fields and listeners. A state outside 0–3 leaves the container empty. Several layouts reuse
     * the ids iv_close and tv_cut, so what those clicks do depends on `state` at click time.
     */
    private fun cutState() {
        val vc = findViewById<RelativeLayout>(R.id.ll_rootView)
        vc.removeAllViews()
        if (state == MANUAL_IMPORT) {
            val view = LayoutInflater.from(context).inflate(R.layout.manual_import, vc, false)
            vc.addView(view)
            tv_switchover = view.findViewById(R.id.tv_switchover)
            tv_abnormal = view.findViewById(R.id.tv_abnormal)
            tv_confirm = view.findViewById(R.id.tv_confirm)
            val keyboardView = view.findViewById<CustomNumKeyView>(R.id.keyboardview)
            edit = view.findViewById(R.id.et_value)

            tv_switchover!!.setOnClickListener(clicker)
            tv_confirm!!.setOnClickListener(clicker)
            view.findViewById<ImageView>(R.id.iv_close).setOnClickListener(clicker)
            keyboardView.setOnCallBack(this)
            // The field gets no system keyboard. Digits arrive only from the keypad through
            // clickNum.
            setEditText(edit!!)
            // An empty "balance_bluetooth" preference shows the switch link. Tapping it then opens
            // the equipment route instead of the scale flow.
            if (TextUtils.isEmpty(ToolSpUtils.getString("balance_bluetooth"))) {
                tv_switchover!!.visibility = View.VISIBLE
            } else {
                tv_switchover!!.visibility = View.GONE
            }
        } else if (state == CONNECT_BODY_FAT) {//如果连接体脂秤
            val view = LayoutInflater.from(context).inflate(R.layout.connect_body_fat, vc, false)
            vc.addView(view)
            tv_cut_binding = view.findViewById(R.id.tv_cut_binding)
            rl_static = view.findViewById(R.id.rl_static)
            rl_connection = view.findViewById(R.id.rl_connection)
            spreadView = view.findViewById(R.id.spreadView)
            tv_state = view.findViewById(R.id.tv_state)
            tv_underway = view.findViewById(R.id.tv_underway)
            ll_hint = view.findViewById(R.id.ll_hint)
            tv_hint = view.findViewById(R.id.tv_hint)
            iv_main_img = view.findViewById(R.id.iv_main_img)
            tv_warning = view.findViewById(R.id.tv_warning)
            iv_cut = view.findViewById(R.id.iv_cut)

            view.findViewById<ImageView>(R.id.iv_close).setOnClickListener(clicker)
            view.findViewById<TextView>(R.id.tv_cut).setOnClickListener(clicker)
            // tv_state and tv_underway act as buttons, and their action depends on the current
            // `bluetooth` value.
            tv_state!!.setOnClickListener(clicker)
            tv_underway!!.setOnClickListener(clicker)
        } else if (state == BODY_FAT_MEASUREMENT_SUCCESS) {//如果测量成功
            val view = LayoutInflater.from(context).inflate(R.layout.body_fat_measurement_success, vc, false)
            vc.addView(view)
            tv_success = view.findViewById(R.id.tv_success)
            tv_restart = view.findViewById(R.id.tv_restart)
            tv_bodyFat_record = view.findViewById(R.id.tv_bodyFat_record)
            tv_lose_efficacy = view.findViewById(R.id.tv_lose_efficacy)
            ll_difference = view.findViewById(R.id.ll_difference)
            tv_restart!!.setOnClickListener(clicker)
            tv_bodyFat_record!!.setOnClickListener(clicker)
            tv_lose_efficacy!!.setOnClickListener(clicker)
            tv_lose_efficacy!!.setOnClickListener(clicker)
            view.findViewById<ImageView>(R.id.iv_close).setOnClickListener(clicker)
            view.findViewById<TextView>(R.id.tv_cut).setOnClickListener(clicker)
            val tv_jzz = view.findViewById<TextView>(R.id.tv_jzz)//基础
            // Each numeric field of the reading is shown through toString with no formatting.
            tv_jzz.text = bodyFatData!!.weight.toString()
            val tv_measurement_time = view.findViewById<TextView>(R.id.tv_measurement_time)//测量时间
            tv_measurement_time.text = bodyFatData!!.time.toString()

            val tv_bmi = view.findViewById<TextView>(R.id.tv_bmi)
            tv_bmi.text = bodyFatData!!.bmi.toString()
            val tv_body_fat = view.findViewById<TextView>(R.id.tv_body_fat)
            tv_body_fat.text = bodyFatData!!.bfr.toString()
            val tv_skeleton = view.findViewById<TextView>(R.id.tv_skeleton)
            tv_skeleton.text = bodyFatData!!.rom.toString()
            // Entering this state immediately sends the reading to weightDetection. The buttons
            // wired above act on whatever that request returns.
            getDataLater()
        } else if (state == BINDING_BODY_FAT) {
            val view = LayoutInflater.from(context).inflate(R.layout.binding_body_fat, vc, false)
            vc.addView(view)
            view.findViewById<ImageView>(R.id.iv_close).setOnClickListener(clicker)
            ll_search = view.findViewById(R.id.ll_search)
            ll_empty = view.findViewById(R.id.ll_empty)
            recycler = view.findViewById(R.id.recycler)
            recycler!!.layoutManager = LinearLayoutManager(context)
            bindBodyFatDialogAdapter = BindBodyFatDialogAdapter()
            recycler!!.adapter = bindBodyFatDialogAdapter
            // The screen starts in "empty and searching" mode. getBindMsg switches it to the list
            // once the adapter has at least one item.
            ll_empty!!.visibility = View.VISIBLE
            recycler!!.visibility = View.GONE
            ll_search!!.visibility = View.VISIBLE
            // One confirm dialog is created per inflation of the binding layout and reused for
            // every item tap.
            bindBodyFatDialog = BindBodyFatDialog(mContext)
            // Only taps on an item's rootView child count. For an unbound device (deviceType not
            // 888), the confirm dialog opens. "Bind" posts bindSource 1 plus the device address
            // and, on code 0, reports the address and closes the dialog. The other choice reports
            // the address without binding. An already-bound device is reported straight away.
            bindBodyFatDialogAdapter!!.setOnItemChildClickListener { adapter, view, position ->
                if (view.id == R.id.rootView) {
                    if ((adapter as BindBodyFatDialogAdapter).data[position].deviceType != 888) {
                        bindBodyFatDialog!!.show()
                        bindBodyFatDialog!!.setListener(object : BindBodyFatDialog.ClickBindListener {
                            override fun onClickBind() {
                                val param = mutableMapOf<String, Any>()
                                param["bindSource"] = 1
                                param["bluetoothInfo"] = adapter.data[position].address
                                RetrofitHelper.getInstance().bindBodyFat(param, mContext as Activity, object : RxCallback<JsonObject>() {
                                    override fun onSuccess(result: JsonObject?) {
                                        // The response is re-parsed from its JSON text so that
                                        // code and message can be read as plain fields.
                                        val obj = JSONObject(result.toString())
                                        if (obj.getInt("code") == 0) {
                                            clearReturn(adapter, position)
                                            bindBodyFatDialog!!.dismiss()
                                        } else {
                                            ToastUtils.show(obj.getString("message"))
                                        }
                                    }
                                })
                            }

                            override fun onClickTime() {
                                clearReturn(adapter, position)
                            }
                        })
                    } else {
                        clearReturn(adapter, position)
                    }
                }
            }
        }
    }

    /**
     * Builds the server payload for a scale reading. Derived quantities come from
     * ZalvotiaBleConfig.getMoreFatData, fed with sex, height, weight, bfr, rom and pp. Both
     * getDataLater and the record button call this method, so the same reading always yields the
     * same map. bodyFatData must not be null.
     */
    fun getParams(): MutableMap<String, Any> {
        val sex = bodyFatData!!.sex
        val height = bodyFatData!!.height
        val weight = bodyFatData!!.weight
        val bfr = bodyFatData!!.bfr
        val rom = bodyFatData!!.rom
        val pp = bodyFatData!!.pp
        val moreFatData = ZalvotiaBleConfig.getMoreFatData(sex, height, weight, bfr, rom, pp)
        val params = mutableMapOf<String, Any>()
        params["weight"] = bodyFatData!!.weight
        // 1 marks a scale reading. The manual path in tv_confirm sends 0.
        params["inputType"] = 1
        params["bmi"] = bodyFatData!!.bmi//BMI
        params["axungeRate"] = bodyFatData!!.bfr//体脂率
        params["muscleRate"] = bodyFatData!!.rom//肌肉率
        params["waterRate"] = bodyFatData!!.vwc//水分率
        params["boneWeight"] = bodyFatData!!.bm//骨量
        params["metabolismRate"] = bodyFatData!!.bmr//代谢率
        params["visceraAxunge"] = bodyFatData!!.uvi//内脏脂肪等级
        params["subcutaneousAxungeRate"] = bodyFatData!!.sfr//皮下脂肪率
        params["proteinRate"] = bodyFatData!!.pp//蛋白率
        params["standardWeight"] = moreFatData.standardWeight//标准体重
        params["weightControlRate"] = moreFatData.controlWeight//体重控制率
        params["axungeQuantity"] = moreFatData.fat//脂肪量
        params["weightWithoutAxunge"] = moreFatData.removeFatWeight//去脂体重
        params["muscleQuantity"] = moreFatData.muscleMass//肌肉量
        params["proteinQuantity"] = moreFatData.protein//蛋白量
        Log.i("maparams", moreFatData.toString())
        for ((key, value) in params) {
            Log.i("maparams", "$key--$value")
        }
        // Maps the fat level to a signed string. THIN and UNDER both become "-0.15", NORMAL
        // becomes "0", OVER "0.15" and FAT "0.25". Any other value leaves the empty string, which
        // is still sent.
        var fatLevel = ""
        when (moreFatData.fatLevel) {
            MoreFatData.FatLevel.THIN -> fatLevel = "-0.15"
            MoreFatData.FatLevel.UNDER -> fatLevel = "-0.15"
            MoreFatData.FatLevel.NORMAL -> fatLevel = "0"
            MoreFatData.FatLevel.OVER -> fatLevel = "0.15"
            MoreFatData.FatLevel.FAT -> fatLevel = "0.25"
            else -> {
            }
        }
        params["fatLevel"] = fatLevel//脂肪等级
        params["bodyAge"] = bodyFatData!!.bodyAge//身体年龄
        val utils = StandardUtils()
        // The score is computed from BMI alone, converted to Float first.
        params["overallRatings"] = utils.getWeightScore(bodyFatData!!.bmi.toFloat())//得分
        val date = bodyFatData!!.date//测量时间
        // Date and time are joined with one space. For example, date D and time T give "D T".
        params["measureTime"] = "$date ${bodyFatData!!.time}"
        return params
    }

    /**
     * Sends the full reading for detection. Code 0 hides the difference and success views, shows
     * the retry button, and reports WEIGHT_LOSS_SUCCESS (when goalStatus is "1") before
     * WEIGHT_STATE_SUCCESS. It does not dismiss. Code 10003 shows the difference and success
     * views, so the user can record, retry or discard. Any other code shows a toast.
     */
    private fun getDataLater() {
        val params = getParams()
        RetrofitHelper.getInstance().weightDetection(params, mContext as Activity, object : RxCallback<WeightAbnormalBean>() {
            override fun onSuccess(res: WeightAbnormalBean) {
                when (res.code) {
                    0 -> {
                        tv_restart!!.visibility = View.VISIBLE
                        ll_difference!!.visibility = View.GONE
                        tv_success!!.visibility = View.INVISIBLE
                        if (res.data.goalStatus == "1") {
                            // Both preferences are written before the callback fires, so the
                            // listener can already read them.
                            ToolSpUtils.setString("sp_weight_loss_success_weight", res.data.weightLoss)
                            ToolSpUtils.setString("sp_weight_loss_success_time", res.data.durationDay)
                            callOnClickListener?.onclickList(WEIGHT_LOSS_SUCCESS)
                        }
                        callOnClickListener?.onclickList(WEIGHT_STATE_SUCCESS)
                    }
                    10003 -> {
                        ll_difference!!.visibility = View.VISIBLE
                        tv_success!!.visibility = View.VISIBLE
                    }
                    else -> {
                        ToastUtils.show(res.message)
                    }
                }
            }
        })
    }

    /**
     * Reports the chosen device as BINDING_ADDRESS, with the address as the vararg. It then resets
     * the scan state, so every later scan result counts as new and triggers a fresh getBindMsg.
     * The adapter's data is not touched here.
     */
    fun clearReturn(adapter: BindBodyFatDialogAdapter, position: Int) {
        val broadData = adapter.data[position]
        callOnClickListener?.onclickList(BINDING_ADDRESS, broadData.address)
        comparator.address = ""
        listValues.clear()
    }



    /**
     * The base class's onClick runs first on every click, then the branch is chosen by view id.
     */
    private val clicker = object : OnToolClickListener() {
        override fun onClick(view: View) {
            super.onClick(view)
            when (view.id) {
                R.id.iv_close -> {
                    // On the binding screen, close does not dismiss. It only reports
                    // BLUETOOTH_OPEN and leaves the dialog showing.
                    if (state==BINDING_BODY_FAT) {
                        callOnClickListener?.onclickList(BLUETOOTH_OPEN)
                    }else{
                        dismiss()
                    }
                }
                // With no stored scale, this opens the equipment route and closes the dialog.
                // Otherwise it switches to the connect layout in BLUETOOTH_OPEN. cutState has to
                // come before setBluetooth because setBluetooth uses the freshly inflated views,
                // and setBluetooth itself reports BLUETOOTH_OPEN.
                R.id.tv_switchover -> {
                    if (TextUtils.isEmpty(ToolSpUtils.getString("balance_bluetooth"))) {
                        ARouter.getInstance().build("/center/smart/equipment").navigation()
                        dismiss()
                    } else {
                        state = CONNECT_BODY_FAT
                        bluetooth = BLUETOOTH_OPEN
                        cutState()
                        setBluetooth()
                    }
                }
                R.id.tv_lose_efficacy -> {
                    callOnClickListener?.onclickList(BLUETOOTH_OPEN)
                    dismiss()
                }
                R.id.tv_confirm -> {
                    // Rejects "", "0" and "0.". A value such as "0.5" passes.
                    if (TextUtils.isEmpty(edit!!.text.toString()) || edit!!.text.toString() == "0." || edit!!.text.toString() == "0") {
                        ToastUtils.show("请输入正确数值")
                        return
                    }
                    val params = mutableMapOf<String, Any>()
                    params["weight"] = edit!!.text.toString()
                    params["inputType"] = 0
                    // The button label works as a flag. "确定" means the weight must first go
                    // through weightDetection. After a 10003 response the label becomes "确认无误",
                    // and the next tap saves directly through submitWeight. afterTextChanged
                    // restores "确定" on any edit, so a changed number is always detected again.
                    if (tv_confirm!!.text.toString() == "确定") {
                        RetrofitHelper.getInstance().weightDetection(params, mContext as Activity, object : RxCallback<WeightAbnormalBean>() {
                            override fun onSuccess(res: WeightAbnormalBean) {
                                when (res.code) {
                                    0 -> {
                                        val goalStatus = res.data.goalStatus
                                        dismiss()
                                        if (goalStatus == "1") {
                                            ToolSpUtils.setString("sp_weight_loss_success_weight", res.data.weightLoss)
                                            ToolSpUtils.setString("sp_weight_loss_success_time", res.data.durationDay)
                                            callOnClickListener?.onclickList(WEIGHT_LOSS_SUCCESS)
                                        }
                                        callOnClickListener?.onclickList(WEIGHT_STATE_SUCCESS)
                                    }
                                    10003 ->{
                                        tv_abnormal!!.visibility = View.VISIBLE
                                        tv_confirm!!.text="确认无误"
                                    }
                                    else -> {
                                        ToastUtils.show(res.message)
                                    }
                                }
                            }
                        })
                    } else {
                        submitWeight(params)
                    }
                }
                // Only reports BLUETOOTH_OPEN. The dialog's state and layout stay as they are.
                R.id.tv_restart -> {
                    callOnClickListener?.onclickList(BLUETOOTH_OPEN)
                }

                // The listener is told to stop everything before the dialog switches to manual
                // entry.
                R.id.tv_cut -> {
                    callOnClickListener?.onclickList(STOP_ALL)
                    state = MANUAL_IMPORT
                    cutState()
                }
                // Saves the measured reading with the same payload that was sent for detection.
                R.id.tv_bodyFat_record -> {
                    val param = getParams()
                    submitBodyFatWeight(param)
                }
                // Acts only in MEASUREMENT or MEASUREMENT_FAILED, the states where tv_state shows
                // the device name. It reports BINDING_BODY_FAT and opens the binding layout. That
                // layout starts with a new, empty adapter, which fills only when setDevice sees a
                // new address.
                R.id.tv_state -> {
                    if (bluetooth == MEASUREMENT_FAILED || bluetooth == MEASUREMENT) {
                        callOnClickListener?.onclickList(BINDING_BODY_FAT)
                        state = BINDING_BODY_FAT
                        cutState()
                    }
                }
                // Reports the current code for BLUETOOTH_OPEN, NOT_FOUND and MEASUREMENT_FAILED.
                // In CONNECTION and MEASUREMENT the tap does nothing.
                R.id.tv_underway -> {
                    if (bluetooth == BLUETOOTH_OPEN) {
                        callOnClickListener?.onclickList(BLUETOOTH_OPEN)
                    } else if (bluetooth == NOT_FOUND) {
                        callOnClickListener?.onclickList(NOT_FOUND)
                    } else if (bluetooth == MEASUREMENT_FAILED) {
                        callOnClickListener?.onclickList(MEASUREMENT_FAILED)
                    }
                }
            }
        }
    }

    /**
     * Saves a scale reading. Code 0 updates the views like getDataLater, notifies the listener and
     * dismisses. Every other code, 10003 included, only shows the message.
     */
    private fun submitBodyFatWeight(params: MutableMap<String, Any>) {
        RetrofitHelper.getInstance().submitWeight(params, mContext as Activity, object : RxCallback<WeightAbnormalBean>() {
            override fun onSuccess(res: WeightAbnormalBean) {
                if (res.code == 0) {
                    tv_restart!!.visibility = View.VISIBLE
                    ll_difference!!.visibility = View.GONE
                    tv_success!!.visibility = View.INVISIBLE
                    if (res.data.goalStatus == "1") {
                        ToolSpUtils.setString("sp_weight_loss_success_weight", res.data.weightLoss)
                        ToolSpUtils.setString("sp_weight_loss_success_time", res.data.durationDay)
                        callOnClickListener?.onclickList(WEIGHT_LOSS_SUCCESS)
                    }
                    callOnClickListener?.onclickList(WEIGHT_STATE_SUCCESS)
                    dismiss()
                } else {
                    ToastUtils.show(res.message)
                }
            }
        })
    }

    /**
     * Saves a manually entered weight. Code 0 dismisses first, then notifies. Code 10003 shows the
     * abnormal warning and the "确认无误" label again. Any other code shows a toast.
     */
    private fun submitWeight(params: MutableMap<String, Any>) {
        RetrofitHelper.getInstance().submitWeight(params, mContext as Activity, object : RxCallback<WeightAbnormalBean>() {
            override fun onSuccess(res: WeightAbnormalBean) {
                when (res.code) {
                    0 -> {
                        val goalStatus = res.data.goalStatus
                        dismiss()
                        if (goalStatus == "1") {
                            ToolSpUtils.setString("sp_weight_loss_success_weight", res.data.weightLoss)
                            ToolSpUtils.setString("sp_weight_loss_success_time", res.data.durationDay)
                            callOnClickListener?.onclickList(WEIGHT_LOSS_SUCCESS)
                        }
                        callOnClickListener?.onclickList(WEIGHT_STATE_SUCCESS)

                    }
                    10003 -> {
                        tv_abnormal!!.visibility = View.VISIBLE
                        tv_confirm!!.text = "确认无误"
                    }
                    else -> ToastUtils.show(res.message)
                }
            }
        })
    }

    /**
     * type is one of the companion codes. An address is passed only with BINDING_ADDRESS, from
     * clearReturn.
     */
    interface CallOnClickListener {
        fun onclickList(type: Int, vararg address: String)
    }

    /**
     * TYPE_NULL suppresses the system keyboard. The filter judges each insertion only against the
     * current text. A "0" typed onto "0" is dropped, and a "." typed into empty text becomes "0.".
     * Once there is one digit after the dot, everything is refused, so "65.5" stays at one
     * decimal. Returning null accepts the input unchanged.
     */
    private fun setEditText(edit: EditText) {
        edit.inputType = InputType.TYPE_NULL
        edit.filters = arrayOf<InputFilter>(InputFilter { source, start, end, dest, dstart, dend ->
            if (source == "0" && dest.toString() == "0") {
                return@InputFilter ""
            }
            if (source == "." && dest.toString().length == 0) {
                return@InputFilter "0."
            }
            if (dest.toString().contains(".")) {
                val index = dest.toString().indexOf(".")
                val mlength = dest.toString().substring(index)
                if (mlength.length == 2)
                    return@InputFilter ""
            }
            if (dest.toString().contains(".")) {
                val index = dest.toString().indexOf(".")
                val mlength = dest.toString().substring(0, index - 1)
                if (mlength.length == 4) {
                    return@InputFilter ""
                }
            } else {
                // Without a dot, three digits are the most allowed. For example, "100" still
                // accepts "." but not "7".
                if (dest.toString().length == 3 && source != ".") {
                    return@InputFilter ""
                }
            }
            null
        })
        edit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            // Catches a second dot that got past the filter and trims it off. For example, "65."
            // plus "." becomes "65.." and is cut back to "65.", with the cursor moved to the end.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (edit.text.toString().indexOf(".") >= 0) {
                    // 出现第二个小数点时删掉最后输入的字符
                    if (edit.text.toString().indexOf(".", edit.text.toString().indexOf(".") + 1) > 0) {
                        edit.setText(edit.text.toString().substring(0, edit.text.toString().length - 1))
                        edit.setSelection(edit.text.toString().length)
                    }
                }
            }

            // Any edit clears an earlier 10003 warning and resets the button, so the new value has
            // to be detected again.
            override fun afterTextChanged(s: Editable) {
                tv_confirm!!.text = "确定"
                tv_abnormal!!.visibility = View.GONE
            }
        })
    }

    /**
     * The width is changed after super.show(), once the window and its attributes exist. Combined
     * with the bottom gravity from config, the dialog spans the full screen width.
     */
    override fun show() {
        super.show()
        val wm = (mContext as Activity).windowManager
        val d = wm.defaultDisplay // 获取屏幕宽、高度
        val p = window!!.attributes // 获取对话框当前的参数值
        p.width = d.width // 宽度设置为屏幕
        window!!.attributes = p // 设置生效
    }

    /**
     * append goes through the input filter, so keypad digits obey the same limits as any other
     * input.
     */
    override fun clickNum(num: String) {
        edit!!.append(num)
    }

    /**
     * Removes the last character. On empty text it does nothing.
     */
    override fun deleteNum() {   //删除一格
        val length = edit!!.text.length
        if (length > 0)
            edit!!.text.delete(length - 1, length)//删除的是起始位置，到终止位置的-1
    }

    /**
     * Each branch sets the visibility of every connect-layout view, so the result does not depend
     * on the previous sub-state. Only BLUETOOTH_OPEN and CONNECTION report to the listener. The
     * color and background given to tv_state in the last two branches stay until the layout is
     * inflated again. Values outside 4–8 change nothing.
     */
    private fun setBluetooth() {//设置蓝牙
        if (bluetooth == BLUETOOTH_OPEN) {
            rl_static!!.visibility = View.VISIBLE
            rl_connection!!.visibility = View.GONE
            tv_cut_binding!!.visibility = View.GONE
            spreadView!!.visibility = View.GONE
            ll_hint!!.visibility = View.VISIBLE
            tv_warning!!.visibility = View.GONE
            iv_cut!!.visibility = View.GONE
            tv_underway!!.text = "开始测量"
            tv_hint!!.text = "请连接蓝牙,站上体脂秤保持不动\n支持“欧派”系列体脂秤 其他品牌可尝试"
            tv_state!!.text = "暂未连接体脂秤"
            // Because this call is here, both setType and the switch link notify the listener when
            // this sub-state is entered.
            callOnClickListener?.onclickList(BLUETOOTH_OPEN)
        } else if (bluetooth == CONNECTION) {
            rl_static!!.visibility = View.GONE
            rl_connection!!.visibility = View.VISIBLE
            tv_cut_binding!!.visibility = View.GONE
            spreadView!!.visibility = View.VISIBLE
            ll_hint!!.visibility = View.VISIBLE
            tv_warning!!.visibility = View.GONE
            iv_cut!!.visibility = View.GONE
            iv_main_img!!.setImageResource(R.mipmap.draw_icon_center_body_fat)
            tv_hint!!.text = "请站上体脂秤保持不动"
            tv_state!!.text = "正在连接体脂秤···"
            tv_underway!!.text = "正在连接体脂秤···"
            callOnClickListener?.onclickList(CONNECTION)
        } else if (bluetooth == NOT_FOUND) {
            tv_state!!.text = "暂未连接体脂秤"
            rl_static!!.visibility = View.GONE
            rl_connection!!.visibility = View.VISIBLE
            tv_cut_binding!!.visibility = View.GONE
            spreadView!!.visibility = View.GONE
            ll_hint!!.visibility = View.VISIBLE
            tv_warning!!.visibility = View.VISIBLE
            iv_main_img!!.setImageResource(R.mipmap.draw_not_found_body_fat)
            iv_cut!!.visibility = View.GONE
            tv_hint!!.text = "请保持蓝牙畅通,检查体脂秤是否有电\n支持“欧派”系列体脂秤 其他品牌可尝试"
            tv_underway!!.text = "点击重试"
            tv_warning!!.text = "未查到体脂秤"
        } else if (bluetooth == MEASUREMENT) {
            tv_state!!.text = addressName
            tv_state!!.setTextColor(Color.parseColor("#00D1C1"))
            tv_state!!.background = context.resources.getDrawable(R.drawable.cornors_00ld_hollow14)
            rl_static!!.visibility = View.GONE
            rl_connection!!.visibility = View.VISIBLE
            tv_cut_binding!!.visibility = View.VISIBLE
            spreadView!!.visibility = View.VISIBLE
            ll_hint!!.visibility = View.VISIBLE
            tv_warning!!.visibility = View.GONE
            iv_main_img!!.setImageResource(R.mipmap.draw_icon_center_body_fat)
            iv_cut!!.visibility = View.VISIBLE
            tv_hint!!.text = "请站上体脂秤保持不动"
            tv_underway!!.text = "正在测量中···"
        } else if (bluetooth == MEASUREMENT_FAILED) {
            tv_state!!.text = addressName
            tv_state!!.setTextColor(Color.parseColor("#00D1C1"))
            tv_state!!.background = context.resources.getDrawable(R.drawable.cornors_00ld_hollow14)
            rl_static!!.visibility = View.GONE
            rl_connection!!.visibility = View.VISIBLE
            tv_cut_binding!!.visibility = View.VISIBLE
            spreadView!!.visibility = View.GONE
            ll_hint!!.visibility = View.VISIBLE
            tv_warning!!.visibility = View.VISIBLE
            iv_main_img!!.setImageResource(R.mipmap.draw_not_found_body_fat)
            iv_cut!!.visibility = View.VISIBLE
            tv_hint!!.text = "请检查体脂秤屏幕是否点亮\n当前连接的是否是您正在使用的体脂秤"
            tv_underway!!.text = "重新测量"
            tv_warning!!.text = "测量失败"
        }
    }

    /**
     * Outside taps and the back key cannot close the dialog. It can only be closed through its own
     * buttons or the host's dismiss.
     */
    private fun config() {
        this.setCanceledOnTouchOutside(false)//设置点击边外不关闭此dialog
        this.setCancelable(false)//设置点击返回键不关闭此dialog

        val dialogWindow = this.window!!
        dialogWindow.setGravity(Gravity.BOTTOM)
    }
    /**
     * Holds three code groups. Layout states are 0–3. Bluetooth sub-states are 4–8 and are also
     * sent as callback codes. Codes 111, 222, 333 and 444 are used only as callbacks, and
     * BINDING_BODY_FAT (3) is used both as a state and as a callback code.
     */
    companion object {
        val MANUAL_IMPORT = 0//手动导入
        val CONNECT_BODY_FAT = 1//连接体脂秤
        val BODY_FAT_MEASUREMENT_SUCCESS = 2//体脂秤测量完成
        val BINDING_BODY_FAT = 3//绑定体脂秤

        val BLUETOOTH_OPEN = 4//蓝牙开启
        val CONNECTION = 5//连接中
        val NOT_FOUND = 6//未找到
        val MEASUREMENT = 7//测量中
        val MEASUREMENT_FAILED = 8//测量失败

        val BINDING_ADDRESS = 111//绑定此设备
        val STOP_ALL = 222//全部停止

        val WEIGHT_LOSS_SUCCESS =333//减脂状态成功
        val WEIGHT_STATE_SUCCESS =444//记录状态成功
    }
}
