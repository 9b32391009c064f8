/*
 * Requests Android runtime permissions through a builder built from an activity or an attached
 * fragment. Set the code, permissions and callback, then call start. Permissions that are already
 * granted are skipped, and only the rest go to the system request. The host must forward its
 * onRequestPermissionsResult to this same instance. That call sorts the results into success, an
 * ordinary failure, or alwaysDenied, which is chosen when no denied permission still asks for a
 * rationale.
 */
package com.miteria.common.permission

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

class PermissionManagerCompat {

    companion object {

        fun newInstance(fragment: Fragment?): PermissionManagerCompat {
            // The fragment must be added and attached, because its activity is captured once and
            // used for permission checks, rationale queries and the settings screen.
            if (fragment == null || !fragment.isAdded || fragment.activity == null) {
                throw RuntimeException("fragment not be null")
            }
            return PermissionManagerCompat(fragment)
        }

        fun newInstance(activity: Activity?): PermissionManagerCompat {
            if (activity == null) {
                throw RuntimeException("activity not be null")
            }
            return PermissionManagerCompat(activity)
        }

        /**
         * 判断当前系统是否大于等于6.0
         */
        private fun isSatisfactionRequestPermission() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M

        /**
         * 是否需要申请权限
         */
        fun isNeedRequestPermission(context: Context?, vararg permissions: String): Boolean {
            // A null context or API below 23 returns false before any permission is checked.
            return context != null && isSatisfactionRequestPermission() && getDeniedPermissions(
                context,
                *permissions
            ).isNotEmpty()
        }

        /**
         * 获取被拒绝的权限
         *
         * @param context 上下文
         * @return 当前权限数组
         */
        private fun getDeniedPermissions(
            context: Context?,
            vararg permissions: String
        ): Array<String> {
            // A capacity of 1 is only the starting size, and the list grows as needed.
            val deniedList = ArrayList<String>(1)
            for (permission in permissions) {
                if (ContextCompat.checkSelfPermission(
                        context!!,
                        permission
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    deniedList.add(permission)
                }
            }
            return deniedList.toTypedArray()
        }
    }

    private var mActivity: Activity? = null
    private var mFragment: Fragment? = null
    private var requestCode = 0
    private var permissions: Array<out String>? = null
    private var callback: IPermissionCallBack? = null
    var dialog: AlertDialog? = null

    private constructor(activity: Activity) {
        mActivity = activity
    }

    private constructor(fragment: Fragment) {
        mActivity = fragment.activity
        mFragment = fragment
    }

    /**
     * Returns true as soon as any permission still wants a rationale. It returns false below API
     * 23, for an empty list, or when the activity is null.
     */
    private fun shouldShowRationalePermissions(vararg permissions: String): Boolean {
        if (Build.VERSION.SDK_INT < 23) {
            return false
        }
        for (permission in permissions) {
            if (mActivity?.shouldShowRequestPermissionRationale(permission) == true) {
                return true
            }
        }
        return false
    }

    /**
     * 用户选择了不在显示
     */
    private fun hasAlwaysDeniedPermission(vararg deniedPermissions: String) =
        !shouldShowRationalePermissions(*deniedPermissions)

    /**
     * 申请成功
     */
    private fun succeed() {
        if (callback != null) {
            // The callback is optional, but mActivity must be non-null or this throws.
            callback!!.success(mActivity!!, requestCode)
        }
    }

    /**
     * 申请失败
     */
    private fun failed(vararg deniedList: String) {
        // Example: denied [CAMERA] with a rationale pending goes to fail, and with no rationale it
        // goes to alwaysDenied.
        if (hasAlwaysDeniedPermission(*deniedList)) {
            if (callback != null) {
                callback!!.alwaysDenied(mActivity!!, requestCode, *deniedList)
            }
        } else {
            if (callback != null) {
                callback!!.fail(mActivity!!, requestCode, *deniedList)
            }
        }
    }

    /**
     * The setters return this, so they can be chained before start.
     */
    fun requestCode(requestCode: Int): PermissionManagerCompat {
        this.requestCode = requestCode
        return this
    }

    fun permissions(vararg permissions: String): PermissionManagerCompat {
        this.permissions = permissions
        return this
    }

    fun callback(callBack: IPermissionCallBack): PermissionManagerCompat {
        this.callback = callBack
        return this
    }

    /**
     * 开始申请权限
     */
    fun start() {
        // Below API 23, permissions are granted at install time, so success is reported without
        // any checks.
        if (!isSatisfactionRequestPermission()) {
            succeed()
        } else if (permissions == null) {
            // With no permissions set, failed gets an empty list, which ends up in alwaysDenied
            // with no permissions.
            failed()
        } else {
            request(*permissions!!)
        }
    }

    /**
     * 请求权限
     *
     * @param permissions 需要请求的权限数组
     */
    private fun request(vararg permissions: String) {
        // Only permissions that are not yet granted are requested. If none are left, success fires
        // at once and no system dialog is shown.
        val mDeniedPermissions =
            getDeniedPermissions(mActivity, *permissions)
        if (mDeniedPermissions.isNotEmpty()) {
            // When built from a fragment, the fragment makes the request, so the result goes to
            // the fragment's onRequestPermissionsResult.
            if (mFragment == null) {
                ActivityCompat.requestPermissions(mActivity!!, mDeniedPermissions, requestCode)
            } else {
                mFragment!!.requestPermissions(mDeniedPermissions, requestCode)
            }
        } else {
            succeed()
        }
    }

    fun showSetting() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // A package-scheme URI opens this app's own details page in system settings.
        val uri = Uri.fromParts("package", mActivity?.packageName, null)
        intent.data = uri
        // The same request code comes back in onActivityResult after the user leaves settings.
        mActivity!!.startActivityForResult(intent, requestCode)
    }

    /**
     * The two arrays are parallel. Example: [CAMERA, RECORD_AUDIO] with [GRANTED, DENIED] calls
     * failed(RECORD_AUDIO), and all granted calls succeed.
     */
    fun onRequestPermissionsResult(permissions: Array<String>, grantResults: IntArray) {
        val deniedList = ArrayList<String>()
        for (i in permissions.indices) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                deniedList.add(permissions[i])
            }
        }
        if (deniedList.isEmpty()) {
            succeed()
        } else {
            failed(*deniedList.toTypedArray())
        }
    }

    fun showRequestPermissionTipsDialog(activity: Activity, msg: String) {
        dialog = AlertDialog.Builder(activity)
            .setTitle("权限申请")
            .setMessage(msg)
            .setPositiveButton("去设置") { _, _ ->
                showSetting()
                // The passed activity is finished right after the settings screen is launched.
                activity.finish()
            }
            .setNegativeButton("取消") { _, _ ->
                dialog!!.dismiss()
            }
            .setOnCancelListener {
                // Back or cancel also dismisses the dialog.
                dialog!!.dismiss()
            }
            .create()
        // The dialog can only be closed with its buttons or back, not by touching outside it.
        dialog!!.setCanceledOnTouchOutside(false)
        dialog!!.show()
    }
}
