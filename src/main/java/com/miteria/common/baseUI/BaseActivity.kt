/*
 * Base activity that fixes setup order and handles runtime permissions. onCreate fills the
 * permission-label map, calls initMustData before the layout is set, and then calls initView and
 * initData. requestPermission creates a PermissionManagerCompat on first use and starts a request
 * with this activity as callback. onRequestPermissionsResult forwards the system results to that
 * manager. On fail or alwaysDenied, showSettings joins the Chinese labels of the denied
 * permissions and asks the manager to show a dialog suggesting the user enable them.
 */
package com.miteria.common.baseUI

import android.Manifest
import android.app.Activity
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.miteria.common.permission.IPermissionCallBack
import com.miteria.common.permission.PermissionManagerCompat

abstract class BaseActivity : AppCompatActivity() ,IPermissionCallBack {

    protected var mPermissionManagerCompat:PermissionManagerCompat?=null
    /**
     * Maps a permission name to its user-facing label, and is filled in initTip.
     */
    private val map:HashMap<String,String> = HashMap()

    /**
     * Granted requests need no base handling; subclasses may override.
     */
    override fun success(activity: Activity, requestCode: Int) {

    }

    override fun fail(activity: Activity, requestCode: Int, vararg deniedPermissions: String) {
        showSettings(*deniedPermissions)
    }

    override fun alwaysDenied(activity: Activity, requestCode: Int, vararg deniedPermissions: String) {
        showSettings(*deniedPermissions)
    }

    private fun showSettings(vararg deniedPermissions:String){
        val tips = StringBuffer()
        deniedPermissions.forEach {
            // Skips unmapped permissions and labels already added, since several permissions share
            // one label. For example, denying READ_CONTACTS, WRITE_CONTACTS and CAMERA gives
            // "读写通讯录、相机、".
            if(map.containsKey(it) && !tips.contains(map[it]!!,true)) {
                tips.append(map[it])
                tips.append("、")
            }
        }
        if(tips.isNotEmpty()) {
            // Drops the trailing "、" left by the loop, so "读写通讯录、相机、" becomes "读写通讯录、相机".
            tips.replace(tips.length - 1, tips.length, "")
            val buf = StringBuffer("在权限中开启").apply {
                append(tips)
                append("的权限，不开启权限会导致软件无法正常使用")
            }
            // No dialog appears if requestPermission was never called, because the manager is
            // created there.
            mPermissionManagerCompat?.showRequestPermissionTipsDialog(this,buf.toString())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before anything that can trigger showSettings, which reads the map.
        initTip()
        initMustData()
        setContentView(getLayoutUI())
        initView()
        initData()
    }

    private fun initTip() {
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

    /**
     * 要在 setContentView 之前初始化的数据，
     * 规定 与当前xml文件 绑定的model对象的所有成员变量对象在这里初始化
     */
    open fun initMustData(){

    }

    abstract fun getLayoutUI():Int
    abstract fun initView()
    abstract fun initData()

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Without this call the manager never sees the results of the request it started.
        mPermissionManagerCompat?.onRequestPermissionsResult(permissions, grantResults)
    }

    fun requestPermission(requestCode:Int,vararg permissions:String){
        // Reuses one manager across requests, each re-registering the callback, permissions and
        // request code.
        if(null == mPermissionManagerCompat)
            mPermissionManagerCompat = PermissionManagerCompat.newInstance(this)
        mPermissionManagerCompat?.callback(this)?.permissions(*permissions)?.requestCode(requestCode)?.start()
    }


    
}
