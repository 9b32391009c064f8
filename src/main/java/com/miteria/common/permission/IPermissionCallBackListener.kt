/*
 * Reports only whether a request succeeded or failed, passing no details.
 */
package com.miteria.common.permission

interface IPermissionCallBackListener {

    /**
     * 请求成功
     */
    fun success()

    /**
     * 请求失败
     */
    fun fail()
}
