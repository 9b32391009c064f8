/*
 * Turns a JSON push or banner payload into a MyBannerClickBean and hands it to the shared banner
 * click listener. jumpPushPage checks the login mark first; when the user is logged out, it stores
 * the raw payload and opens phone login instead of dispatching it.
 */
package com.brasanix.zimeihui.service

import android.content.Context
import android.content.Intent

import com.alibaba.fastjson.JSON
import com.brasanix.tools.sp.SPKey
import com.brasanix.tools.sp.ToolSpUtils
import com.zallalin.slimming.bannerlistener.ModelLinsenterHelper
import com.zallalin.slimming.bannerlistener.MyBannerClickBean
import com.zallalin.slimming.login.PhoneLoginActivity
import com.zallalin.slimming.net.Constants

class IntentSkipManager {

    fun jumpActivity(context: Context, extra: String) {
        jumpBanner(context, extra)
    }

    fun jumpBanner(context: Context, extra: String) {
        try {
            // Any exception, such as unparseable text or an absent externalParameter object, is
            // swallowed by the catch below, so no click is dispatched.
            val jsonObject = JSON.parseObject(extra)
            val bannerClickBean = MyBannerClickBean()
            bannerClickBean.dictValue = jsonObject.getString("dictValue")
            val externalParameter = jsonObject.getJSONObject("externalParameter")
            bannerClickBean.url = externalParameter.getString("url")
            ModelLinsenterHelper.getInstener().onBannerClick(context, bannerClickBean)
        } catch (e: Exception) {
            // Malformed payloads are ignored
        }

    }

    fun jumpPushPage(context: Context, extra: String) {
        if (ToolSpUtils.getMark(SPKey.IS_LOGIN)) {
            jumpBanner(context, extra)
        } else {
            val intent = Intent(context, PhoneLoginActivity::class.java)
            // The payload is saved before login starts so it outlives this call; it is not
            // dispatched here.
            ToolSpUtils.setString(Constants.EXTRA_BUNDLE, extra)
            context.startActivity(intent)
        }
    }
}
