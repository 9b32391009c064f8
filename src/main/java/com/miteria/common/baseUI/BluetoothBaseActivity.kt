/*
 * Base for screens bound to the WBYService binder that ask for runtime permissions through
 * PermissionManagerCompat. requestPermission creates the manager lazily and starts a request with
 * this activity as its callback. onRequestPermissionsResult hands the results to that manager. On
 * a failed or always-denied result, showSettings builds the dialog text from the display names in
 * map. onCreate fixes the setup order: permission names, initMustData, layout, initView, initData.
 */
package com.miteria.common.baseUI

import zalvotia.net.cn.iweightlibrary.bleprofile.BleProfileServiceReadyActivity
import zalvotia.net.cn.iweightlibrary.wby.WBYService

import android.Manifest
import android.app.Activity
import android.os.Bundle

import com.miteria.common.permission.IPermissionCallBack
import com.miteria.common.permission.PermissionManagerCompat

abstract class BluetoothBaseActivity : BleProfileServiceReadyActivity<WBYService.WBYBinder>(),IPermissionCallBack {
    /**
     * Maps a permission string to its display name. Contacts and location each have two
     * permissions sharing one name, and showSettings lists that name once.
     */
    private val map = HashMap<String,String>()
    protected var mPermissionManagerCompat: PermissionManagerCompat? = null
    override fun success(activity: Activity, requestCode: Int) {}

    override fun fail(activity: Activity, requestCode: Int, vararg deniedPermissions: String) {
        showSettings(*deniedPermissions)
    }

    override fun alwaysDenied(activity: Activity, requestCode: Int, vararg deniedPermissions: String) {
        showSettings(*deniedPermissions)
    }
    /**展示跳转设置界面*/
    private
    fun showSettings(vararg deniedPermissions: String?) {
        val tips = StringBuffer()
        for (permission in deniedPermissions) {
            if (map.containsKey(permission)) {

                val tip = map[permission]
                // Skips a name already appended, so denying both READ_CONTACTS and WRITE_CONTACTS
                // gives one 读写通讯录 entry. The !! holds because containsKey passed and no stored
                // value is null. Permissions absent from map are left out.
                if (tips.contains(tip!!, true)) {
                    continue
                }
                tips.append(map[permission]).append("、")
            }
        }
        // Every name is followed by 、 and the last one is cut, so 定位、相机、 becomes 定位、相机 before it
        // is wrapped in the sentence.
        if (tips.isNotEmpty()) {
            //不需要加上  ，去掉最后一个
            tips.replace(tips.length - 1, tips.length, "")
            val buffer = StringBuffer("在权限中开启")
            buffer.append(tips)
            buffer.append("的权限，不开启权限会导致软件无法正常使用")
            val s = buffer.toString()
            // No dialog is shown when requestPermission has never run, since the manager is only
            // created there.
            if(mPermissionManagerCompat!=null)
                mPermissionManagerCompat!!.showRequestPermissionTipsDialog(this,s)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initTip runs before the subclass hooks, so map is filled before any permission request.
        // initMustData runs before setContentView, for data that must exist before the view is set
        // up.
        initTip()
        initMustData()
        setContentView(getLayoutUI())
        initView()
        initData()
    }
    private fun initTip(){
        map[Manifest.permission.READ_PHONE_STATE] = "电话"
        map[Manifest.permission.WRITE_EXTERNAL_STORAGE] = "存储空间"
        map[Manifest.permission.READ_CONTACTS] = "读写通讯录"
        map[Manifest.permission.WRITE_CONTACTS] = "读写通讯录"
        map[Manifest.permission.ACCESS_COARSE_LOCATION] = "定位"
        map[Manifest.permission.ACTIVITY_RECOGNITION] = "健康运动"
        map[Manifest.permission.ACCESS_FINE_LOCATION] = "定位"
        map[Manifest.permission.CAMERA] = "相机"
        map[Manifest.permission.RECORD_AUDIO] = "麦克风"
    }

    abstract fun getLayoutUI():Int

    abstract fun initView()

    abstract  fun initData()
    open
    fun initMustData(){}

    //如果有数据必须在界面初始化前初始化，可以重写该方法实现

    /**
     * 权限请求结果回调
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results are forwarded only when requestPermission has already created the manager.
        mPermissionManagerCompat?.onRequestPermissionsResult(permissions, grantResults)
    }

    /**
     * 对权限进行请求
     * @param requestCode
     * @param permissions
     */
    fun requestPermission(requestCode: Int, vararg permissions:String) {
        // The manager is created once and reused. Each request re-registers this activity as the
        // callback and sets the new permissions and request code before start().
        if (mPermissionManagerCompat == null) {
            mPermissionManagerCompat = PermissionManagerCompat.newInstance(this)
        }
        mPermissionManagerCompat?.callback(this)?.permissions(*(permissions))?.requestCode(requestCode)?.start()
    }
}
