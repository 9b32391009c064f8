/*
 * Each successful registration overwrites any earlier stored token, while a failure only logs an
 * error and leaves the stored token in place.
 */
package com.zallalin.slimming.service

import android.content.Context
import android.util.Log

import com.brasanix.tools.sp.ToolSpUtils
import com.umeng.commonsdk.UMConfigure
import com.umeng.message.IUmengRegisterCallback
import com.umeng.message.PushAgent

/**
 * 友盟推送初始化：preInit 在隐私同意前调用，init 在同意后注册推送，device_token 存入 SP "device_token"
 */
object PushHelper {

    fun preInit(context: Context) {
        UMConfigure.preInit(context, "YOUR_UMENG_APPKEY", "Umeng")
    }

    fun init(context: Context) {
        PushAgent.getInstance(context).register(object : IUmengRegisterCallback {
            override fun onSuccess(deviceToken: String?) {
                // deviceToken may be null by its signature and is stored as received.
                ToolSpUtils.setString("device_token", deviceToken)
            }

            override fun onFailure(errCode: String?, errDesc: String?) {
                // Nothing retries here; registration runs again only on another init call.
                Log.e("PushHelper", "register failed: $errCode $errDesc")
            }
        })
    }
}
