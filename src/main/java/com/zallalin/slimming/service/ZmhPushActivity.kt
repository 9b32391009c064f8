/*
 * Handles a tap on an Umeng push notification. It reads the message body, saves a request
 * parameter in preferences, then starts SplashActivity and finishes itself. It adds itself to the
 * activity manager in onCreate and removes itself in onDestroy, which keeps the two calls paired.
 */
package com.zallalin.slimming.service

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.brasanix.tools.log.ToolLog
import com.brasanix.tools.sp.ToolSpUtils
import com.zallalin.slimming.R
import com.zallalin.slimming.activity.SplashActivity
import com.zallalin.slimming.base.JGActivityBaseManager
import com.zallalin.slimming.net.Constants
import com.umeng.message.UmengNotifyClickActivity
import com.umeng.message.entity.UMessage
import org.json.JSONObject

/**
 * 友盟 Activity
 */
class ZmhPushActivity : UmengNotifyClickActivity() {

    override fun onCreate(savedInstanceState:Bundle?) {
        super.onCreate(savedInstanceState)
        JGActivityBaseManager.getInstance().addActivity(this)
        setContentView(R.layout.activity_once_spl)
        ToolLog.i("LKTag onCreate")
    }
    override fun onResume() {
        super.onResume()
        ToolLog.i("LKTag onResume")
    }

    override fun onMessage(intent:Intent) {
        super.onMessage(intent)
        val body = intent.getStringExtra("body")
        ToolLog.i("LKTag" + body)
        // A missing or empty body stops here and stores nothing. The activity stays open showing
        // its layout.
        if (TextUtils.isEmpty(body)) {
            return
        }
        val msg = UMessage(JSONObject(body))
        // Defaults to "base" when the message has no extras or its reqPar entry is empty, so a
        // value is always written.
        var reqPar = "base"
        if (null != msg.extra && !TextUtils.isEmpty(msg.extra.get("reqPar"))) {
            reqPar = msg.extra.get("reqPar")!!
        }

        // This is written before startActivity, so the value is already in preferences when
        // SplashActivity starts.
        ToolSpUtils.setString(Constants.EXTRA_BUNDLE, reqPar)
        val subIntent = Intent(this@ZmhPushActivity, SplashActivity::class.java)
        startActivity(subIntent)
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        finish()
        ToolLog.i("LKTag finish")
    }

    override fun onDestroy() {
        super.onDestroy()
        JGActivityBaseManager.removeActivity(this)
        ToolLog.i("LKTag onDestroy")
    }
}
