/*
 * Searches for Bluetooth body-fat scales, lists the ones found and binds a chosen one to the
 * account through a server request. initView waits one second, then sets up the list and retry
 * button, starts a scan with a 10-second timeout and draws the current state. Scan results reach
 * getZalvotiaDevice, which passes broadcasts with deviceType 15 to setDevice; setDevice keeps one
 * entry per address in listValues and refreshes the adapter after the server's bound-device list
 * returns. The shared state field picks which layout setState shows: searching, not found, or the
 * device list.
 */
package com.zallalin.slimming.fans.boyfat

import zalvotia.net.cn.iweightlibrary.entity.AlgorithmInfo
import zalvotia.net.cn.iweightlibrary.entity.BodyFatData
import zalvotia.net.cn.iweightlibrary.entity.BroadData
import zalvotia.net.cn.iweightlibrary.entity.DecimalInfo
import zalvotia.net.cn.iweightlibrary.entity.WeightData
import zalvotia.net.cn.iweightlibrary.wby.WBYService

import android.app.Activity
import android.os.CountDownTimer
import android.util.Log
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.gyf.barlibrary.ImmersionBar
import com.brasanix.tools.other.TimeCountUtils
import com.zallalin.slimming.R
import com.zallalin.slimming.base.BluetoothZmtMvpActivity
import com.zallalin.slimming.bean.AppUpdateData
import com.zallalin.slimming.bean.BodyFatListBean
import com.zallalin.slimming.bean.UserNameBean
import com.zallalin.slimming.fans.boyfat.adapter.BindBodyFatAdapter
import com.zallalin.slimming.fans.mvp.model.UpdateModel
import com.zallalin.slimming.fans.mvp.presenter.UpdatePresenter
import com.zallalin.slimming.fans.mvp.view.UpdateView
import com.zallalin.slimming.fans.utils.OnToolClickListener
import com.zallalin.slimming.network.RetrofitHelper
import com.zallalin.slimming.network.RxCallback
import com.zallalin.slimming.utils.ToastUtils

import kotlinx.android.synthetic.main.activity_find_equipment.*

import org.json.JSONObject

import java.util.ArrayList
import com.alibaba.android.arouter.facade.annotation.Route
import com.beltetra.jgcodes.values.ARouterValues

@Route(path = ARouterValues.APP_FIND_EQUIPMENT)
class FindEquipmentActivity : BluetoothZmtMvpActivity<UpdateModel, UpdateView, UpdatePresenter>(),
    UpdateView {
    /**
     * Created in setRecycler, which runs before downTiler starts the scan, so the `!!` uses in
     * setDevice's callback rely on that order.
     */
    var bindBodyFatAdapter: BindBodyFatAdapter? = null
    /**
     * CONNECTING equals the initial value of state, so the first setState call shows the searching
     * layout.
     */
    var CONNECTING = 0
        private set
    val NOTFOUND = 1
    val BINDING = 2
    var state = 0
    /**
     * Scan timeout; it is set to null once a device carrying specificData arrives, which stops the
     * NOTFOUND switch.
     */
    var timeCountUtils: TimeCountUtils? = null
    /**
     * One-shot delay before the view setup in initView; kept so onDestroy can cancel it if the
     * screen closes first.
     */
    private var startTimer: CountDownTimer? = null
    override fun getLayoutUI(): Int = R.layout.activity_find_equipment
    override fun getLoadSirView(): Any? = null
    override fun initData() {
    }

    /**
     * Starts a scan and a 10000 ms countdown with 1000 ms ticks. Any earlier countdown is
     * cancelled first, so a retry leaves only one timeout pending. When the countdown ends, the
     * scan stops and the screen shows NOTFOUND, even if some devices were already listed.
     */
    fun downTiler() {
        startScan()
        if (timeCountUtils != null) {
            timeCountUtils!!.cancel()
        }
        timeCountUtils = TimeCountUtils(10000, 1000)
        timeCountUtils!!.setTimeCountListener(object : TimeCountUtils.TimeCountListener {
            override fun timeOnfinish() {
                stopScan()
                state = NOTFOUND
                setState()
            }

            override fun timeOnstart(millis: Long) {
            }
        })
        timeCountUtils!!.start()
    }

    override fun initView() {
        titleBar.setOnBackLinstener {
            finish()
        }
        ImmersionBar.with(this)?.statusBarColor(R.color.white)?.fitsSystemWindows(true)
            ?.statusBarDarkFont(false)?.init()
        startTimer = object : CountDownTimer(1000, 1000) {
            override fun onTick(l: Long) {

            }

            // setRecycler runs before downTiler so the adapter exists before any scan result
            // reaches setDevice.
            override fun onFinish() {
                setRecycler()
                setOnClickListener()
                downTiler()
                setState()
            }
        }.start()
    }

    /**
     * Any state other than these three values leaves all views as they are. Only BINDING shows the
     * recycler, and it uses the grey background.
     */
    private fun setState() {
        if (state == CONNECTING) {
            relative_connection.visibility = View.VISIBLE
            relative_empty.visibility = View.GONE
            ll_desc.visibility = View.VISIBLE
            tv_connection.visibility = View.INVISIBLE
            recycler.visibility = View.GONE
            rootView.background = resources.getDrawable(R.color.white)
        } else if (state == NOTFOUND) {
            relative_connection.visibility = View.GONE
            relative_empty.visibility = View.VISIBLE
            ll_desc.visibility = View.VISIBLE
            tv_connection.visibility = View.VISIBLE
            recycler.visibility = View.GONE
            rootView.background = resources.getDrawable(R.color.white)
        } else if (state == BINDING) {
            relative_connection.visibility = View.GONE
            relative_empty.visibility = View.GONE
            ll_desc.visibility = View.GONE
            tv_connection.visibility = View.VISIBLE
            recycler.visibility = View.VISIBLE
            rootView.background = resources.getDrawable(R.color.color_F7F8FA)
        }
    }

    /**
     * Retry handler: it empties the device list and the stored address, shows the searching layout
     * and starts a new scan window.
     */
    private var clicker = object : OnToolClickListener() {
        override fun onClick(v: View?) {
            super.onClick(v)
            when (v!!.id) {
                R.id.tv_connection -> {
                    listValues.clear()
                    comparator.address = ""
                    state = CONNECTING
                    setState()
                    downTiler()
                }
            }
        }
    }

    private fun setRecycler() {
        recycler.layoutManager = LinearLayoutManager(this)
        bindBodyFatAdapter = BindBodyFatAdapter()
        recycler.adapter = bindBodyFatAdapter

        // Binds the device in the tapped row. bindSource is fixed at 1, and bluetoothInfo carries
        // that row's address.
        bindBodyFatAdapter!!.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.tv_relieve -> {
                    val params: MutableMap<String, Any> = mutableMapOf()
                    params["bindSource"] = 1
                    params["bluetoothInfo"] =
                        (adapter.data[position] as BroadData).address
                    Log.i("tttttt", (adapter.data[position] as BroadData).address)
                    RetrofitHelper.getInstance().bindBodyFat(params, mContext!! as Activity, object :
                        RxCallback<JsonObject>() {
                        override fun onSuccess(t: JsonObject?) {
                            val jsonObject = JSONObject(t.toString())
                            // The code is checked twice: once in the raw JSON and again after
                            // mapping to UserNameBean. A non-zero raw code shows the server's
                            // message; a non-zero mapped code shows a generic failure toast.
                            if (jsonObject.getInt("code") == 0) {
                                val fromJson = Gson().fromJson(t, UserNameBean::class.java)
                                if (fromJson.code == 0) {
                                    ToastUtils.show("新设备绑定成功")
                                    finish()
                                } else {
                                    ToastUtils.show("绑定失败")
                                }
                            } else {
                                ToastUtils.show(jsonObject.getString("message"))
                            }
                        }
                    })
                }
            }
        }
    }

    private fun setOnClickListener() {
        tv_connection.setOnClickListener(clicker)
    }

    override fun appVersionCheck(data: AppUpdateData) {
    }

    override fun onError(message: String?, errorCode: Int) {
    }

    override fun onGetWeightData(ad: WeightData?) {
    }

    override fun onGetSettingStatus(status: Int) {
    }

    override fun onGetResult(result: Int, message: String?) {
    }

    override fun onGetFatData(isSuccess: Boolean, bodyFatData: BodyFatData?) {
    }

    override fun onGetDecimalInfo(unitInfo: DecimalInfo?) {
    }

    override fun onGetAlgorithmInfo(algorithmInfo: AlgorithmInfo?) {
    }

    override fun onServiceBinded(binder: WBYService.WBYBinder?) {
    }

    override fun onServiceUnbinded() {
    }

    /**
     * Only its address field is used here, to hold the address being looked up in setDevice.
     */
    private val comparator = BroadData.AddressComparator()

    /**
     * Looks for the device's address in listValues by linear search. For example, with the list
     * [A, B] and an incoming B, i reaches 2 and currIndex becomes 1, so B's rssi, name and
     * isBright are updated in place. There is no network call and the adapter is not refreshed. A
     * new address is appended, the screen switches to BINDING and the bound-device list is
     * fetched.
     */
    fun setDevice(device: BroadData) {
        comparator.address = device.address
        var currIndex = -1
        // The size check is needed because the do-while body runs once before its condition and
        // would otherwise index an empty list.
        if (listValues.size > 0) {
            var i = 0
            var size = listValues.size
            do {
                if (listValues[i++].address == comparator.address) {
                    currIndex = i - 1
                }
            } while (i < size)
        }
        if (currIndex < 0) {
            listValues.add(device)
            state = BINDING
            setState()

            val params: MutableMap<String, Any> = mutableMapOf()
            // Runs for every newly found address. Each response is matched against the whole
            // current list, not only the new device.
            RetrofitHelper.getInstance().getBodyFatList(params, mContext!! as Activity, object : RxCallback<BodyFatListBean>() {
                override fun onSuccess(t: BodyFatListBean?) {
                    if (t!!.code == 0){
                        // mark found devices that already appear in the body fat list
                        for (data in t.data.records){
                            for(value in listValues) {
                                if (value.address == data.bluetoothInfo){
                                    value.deviceType = 888
                                }
                            }
                        }

                        // The adapter receives listValues itself, so later in-place rssi or name
                        // updates change the adapter's data without being redrawn.
                        bindBodyFatAdapter!!.setNewData(listValues)
                    }else{
                        ToastUtils.show(t.message)
                    }

                }
            })
        } else {
            val previousDevice = listValues[currIndex]
            previousDevice.rssi = device.rssi
            previousDevice.name = device.name
            previousDevice.isBright = device.isBright
        }
    }

    /**
     * Holds one BroadData per address in discovery order, and is cleared only by the retry click.
     */
    private val listValues: MutableList<BroadData> = ArrayList()
    override fun getZalvotiaDevice(broadData: BroadData?) {
        if (broadData != null) {
            Log.i("broadData.deviceType", broadData.toString())
            // Broadcasts with any other deviceType, or null ones, are ignored.
            if (broadData.deviceType == 15) {
                setDevice(broadData)
                // A device carrying specificData cancels the timeout, so the scan keeps running
                // and the list stays visible.
                if (broadData.specificData != null) {
                    if (timeCountUtils != null) {
                        timeCountUtils!!.cancel()
                        timeCountUtils = null
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Neither the delayed start nor the scan timeout may run after the screen is gone.
        startTimer?.cancel()
        timeCountUtils?.cancel()
        stopScan()
    }
}
