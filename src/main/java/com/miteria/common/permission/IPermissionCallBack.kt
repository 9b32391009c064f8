/*
 * Receives a permission request's outcome, with the activity and request code: granted, denied, or
 * denied without rationale.
 */
package com.miteria.common.permission

import android.app.Activity

interface IPermissionCallBack {

    fun success(activity: Activity, requestCode: Int)

    fun fail(activity: Activity, requestCode: Int, vararg deniedPermissions: String)

    fun alwaysDenied(
        activity: Activity,
        requestCode: Int,
        vararg deniedPermissions: String
    )
}
