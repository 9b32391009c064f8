/*
 * Lists the user's body fat scales and lets the user release one or go on to search for new
 * equipment. On each onResume, getData fetches the list through RetrofitHelper with an empty
 * parameter map and gives the records to bodyFatAdapter, so the list reloads whenever the screen
 * comes back to the foreground. setRecycler creates that adapter, and getData's success callback
 * dereferences it with !!. Tapping a row's tv_relieve child opens a confirmation dialog. Its
 * positive button sends the release request and, on code 0, fetches the list again through
 * getData.
 */
package com.zallalin.slimming.fans.boyfat

import android.app.Activity
import android.app.Dialog
import android.bluetooth.BluetoothAdapter
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.gyf.barlibrary.ImmersionBar
import com.zallalin.slimming.R
import com.zallalin.slimming.base.ZmtMvpActivity
import com.zallalin.slimming.bean.AppUpdateData
import com.zallalin.slimming.bean.BodyFatListBean
import com.zallalin.slimming.bean.UserNameBean
import com.zallalin.slimming.fans.boyfat.adapter.BodyFatAdapter
import com.zallalin.slimming.fans.mvp.model.UpdateModel
import com.zallalin.slimming.fans.mvp.presenter.UpdatePresenter
import com.zallalin.slimming.fans.mvp.view.UpdateView
import com.zallalin.slimming.fans.utils.JGDialogToast
import com.zallalin.slimming.fans.utils.OnToolClickListener
import com.zallalin.slimming.network.RetrofitHelper
import com.zallalin.slimming.network.RxCallback
import com.zallalin.slimming.utils.ToastUtils
import com.zallalin.slimming.view.SmtTitleBar
import com.alibaba.android.arouter.facade.annotation.Route
import com.beltetra.jgcodes.values.ARouterValues

/**
 * Registered under the ARouterValues.APP_SMART_EQUIPMENT path, so ARouter can open this screen by
 * route.
 */
@Route(path = ARouterValues.APP_SMART_EQUIPMENT)
class SmartEquipmentActivity : ZmtMvpActivity<UpdateModel, UpdateView, UpdatePresenter>(),
        UpdateView {

    /**
     * Holds the most recently created release confirmation dialog, and each tv_relieve tap
     * replaces it with a new one.
     */
    private var dialogDelete: Dialog? = null
    /**
     * Null until setRecycler runs. After that, each successful getData refills it.
     */
    var bodyFatAdapter: BodyFatAdapter? = null

    override fun getLoadSirView(): Any? = null

    /**
     * Only the tv_connection id is handled, after super.onClick runs for any view. The equipment
     * search route opens only when turnOnBluetooth returns true, so a device without Bluetooth or
     * a failed enable request keeps the user on this screen.
     */
    private val clicker = object : OnToolClickListener() {
        override fun onClick(v: View) {
            super.onClick(v)
            when (v.id) {
                R.id.tv_connection ->
                    if (turnOnBluetooth()) {
                        ARouter.getInstance().build("/center/find/equipment").navigation()
                    }
            }
        }
    }

    override fun getLayoutUI(): Int {
        return R.layout.activity_smart_equipment
    }

    override fun initView() {
        findViewById<SmtTitleBar>(R.id.titleBar).setOnBackLinstener {
            finish()
        }
        // Sets a white status bar with dark font turned off, and content fitted below the system
        // windows.
        ImmersionBar.with(this)?.statusBarColor(R.color.white)?.fitsSystemWindows(true)?.statusBarDarkFont(false)?.init()
        // Creates bodyFatAdapter, which getData's success callback dereferences with !!.
        setRecycler()
        setOnClickListener()
    }

    private fun setOnClickListener() {
        findViewById<TextView>(R.id.tv_connection).setOnClickListener(clicker)
    }

    override fun initData() {}
    override fun onResume() {
        super.onResume()
        // Fetching on every resume refreshes the list each time the user returns from another
        // screen, such as the equipment search.
        getData()
    }

    fun getData() {
        val params: MutableMap<String, Any?> = LinkedHashMap()
        // The request carries no parameters. mContext must be non-null and an Activity, or the !!
        // or the cast throws.
        RetrofitHelper.getInstance().getBodyFatList(params, mContext!! as Activity, object : RxCallback<BodyFatListBean?>() {
            override fun onSuccess(result: BodyFatListBean?) {
                // Code 0 replaces the whole adapter list with data.records. Any other code shows
                // the server message and leaves the current list as it is. A null result or null
                // data throws.
                if (result!!.code == 0) {
                    val list = result.data!!.records
                    bodyFatAdapter!!.setNewData(list)
                } else {
                    ToastUtils.show(result.message)
                }
            }
        })
    }

    private fun setRecycler() {
        findViewById<RecyclerView>(R.id.recycler).layoutManager = LinearLayoutManager(this)
        bodyFatAdapter = BodyFatAdapter()
        findViewById<RecyclerView>(R.id.recycler).adapter = bodyFatAdapter
        // Only the tv_relieve child id is acted on here. Other child clicks pass through the when
        // with no effect.
        bodyFatAdapter?.onItemChildClickListener = BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.tv_relieve -> {
                    val builder = JGDialogToast.Builder(this@SmartEquipmentActivity)
                    builder.setMessage("确定要解绑该体脂秤吗？")
                    // adapter.data[position] is read when the positive button is pressed, not when
                    // the row was tapped.
                    builder.setPositiveButton("确定") { di, i ->
                        val params: MutableMap<String, Any?> = LinkedHashMap()
                        // The record id tells the server which scale's status to change.
                        params["id"] = (adapter.data[position] as BodyFatListBean.DataBean.RecordsBean).id
                        // toggle the use status of the selected scale
                        params["useStatus"] = if ((adapter.data[position] as BodyFatListBean.DataBean.RecordsBean).userStatus == 0) 1 else 0
                        // On code 0 the dialog closes and the list is fetched again. On any other
                        // code the dialog stays open and the server message is shown.
                        RetrofitHelper.getInstance().relieveBodyFat(params, mContext!! as Activity, object : RxCallback<UserNameBean?>() {
                            override fun onSuccess(result: UserNameBean?) {
                                if (result!!.code == 0) {
                                    di.dismiss()
                                    getData()
                                } else {
                                    ToastUtils.show(result.message)
                                }
                            }
                        })
                    }
                    // Cancel only closes the dialog, and no request is sent.
                    builder.setNegativeButton("取消") { di, i -> di.dismiss() }
                    dialogDelete = builder.create()
                    dialogDelete!!.show()
                }
            }
        }
    }

    /**
     * Returns the result of the enable request, which reports whether switching on was started,
     * not that Bluetooth is already on. A device without Bluetooth gives false.
     */
    fun turnOnBluetooth(): Boolean {
        val adapter = BluetoothAdapter.getDefaultAdapter()
        return adapter?.enable() == true
    }

    /**
     * The empty body ignores any AppUpdateData passed to this screen.
     */
    override fun appVersionCheck(result: AppUpdateData) {}
}
