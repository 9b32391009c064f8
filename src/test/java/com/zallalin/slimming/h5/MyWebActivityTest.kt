package com.zallalin.slimming.h5

import android.content.Intent
import android.view.KeyEvent
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.google.gson.JsonParser
import com.umeng.socialize.ShareAction
import com.umeng.socialize.bean.SHARE_MEDIA
import com.zallalin.slimming.R
import com.zallalin.slimming.TestApp
import com.zallalin.slimming.dialog.ActivityEquipmentShareDialog
import com.zallalin.slimming.dialog.WheatFieldShareDialog
import com.zallalin.slimming.fans.activity.BaseUrlActivity
import com.zallalin.slimming.h5.jsbridge.BridgeWebView
import com.zallalin.slimming.h5.jsbridge.Constant
import com.zallalin.slimming.utils.Constants
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import java.net.URLEncoder

@RunWith(RobolectricTestRunner::class)
class MyWebActivityTest {
    companion object {
        /**
         * Reads TestApp.server once before any test in the class, so it is set up before the first
         * request.
         */
        @BeforeClass @JvmStatic fun server() { TestApp.server }
    }

    /** Opens a page the way the app does (the route with web_url/web_title) and returns the started screen. */
    private fun open(url: String): MyWebActivity {
        // startWebActivity only records a start request here. The next line pops it from the
        // application's queue, so each call to open() takes exactly one started Intent.
        MyWebActivity.startWebActivity(url, "页面")
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        // setup() takes the activity through create, start and resume, so by the time it returns
        // the web view has already been told which URL to load.
        return Robolectric.buildActivity(MyWebActivity::class.java, intent).setup().get()
    }

    private fun MyWebActivity.web() = findViewById<BridgeWebView>(R.id.my_webView)

    /** What the page sends: WebViewJavascriptBridge.callHandler('callhandler', JSON.stringify(...)), as a yy:// address. */
    private fun MyWebActivity.page(type: String, dictValue: String, extra: String = "{}") {
        // extra is pasted in as raw JSON, so it must be a valid object literal. type and dictValue
        // are not escaped. For example, page("share", "share_wheat", "{\"wheat_state\":2}") gives
        // {"type":"share","dictValue":"share_wheat","externalParameter":{"wheat_state":2}}.
        val data = """{"type":"$type","dictValue":"$dictValue","externalParameter":$extra}"""
        // data is put in as a string rather than a nested object, which matches what
        // JSON.stringify produces on the page side.
        val msg = JSONObject().put("handlerName", "callhandler").put("data", data).toString()
        // URL-encoding keeps the braces and quotes intact inside the address. The assertion
        // requires that the view claimed the URL as a bridge message.
        assertTrue(web().handleUrl(Constant.YY_SCHEMA + URLEncoder.encode(msg, "UTF-8")))
        // Runs the work the bridge posted to the main thread, so dialogs and started activities
        // exist before the caller asserts.
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    @Test
    fun pageUrlCarriesAppParameters_andWheatFieldAsksBeforeLeaving() {
        val token = TestApp.login("13800004101")
        val a = open(Constants.H5_WHEAT_FIELD)
        val url = shadowOf(a.web()).lastLoadedUrl
        // The expected form is base +
        // "?isApp=1&…&myjk-token=<token>&…&status-bar-height=<digits>". The token must sit between
        // two parameters, and the status-bar height must come last.
        assertTrue(url, url.startsWith(Constants.H5_WHEAT_FIELD + "?isApp=1&"))
        assertTrue(url, url.contains("&myjk-token=$token&"))
        assertTrue(url, Regex("&status-bar-height=\\d+$").containsMatchIn(url))

        // Reports a page title as a loaded page would. The back-key check that follows depends on
        // the page having reported its title first.
        shadowOf(a.web()).webChromeClient.onReceivedTitle(a.web(), "麦田")
        // A back press on this page must open a confirmation dialog and must not finish the
        // screen.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        val ask = ShadowDialog.getLatestDialog()
        assertTrue(ask.isShowing)
        assertFalse(a.isFinishing)
    }

    @Test
    fun bridgeMessageTypes() {
        TestApp.login("13800004102")
        val a = open(Constants.H5_ACTIVITY_HOME)
        a.page("share", "share_wheat", """{"wheat_state":2}""")
        assertTrue(ShadowDialog.getLatestDialog() is WheatFieldShareDialog)
        // Each dialog is dismissed before the next message, so every getLatestDialog check sees
        // only the dialog that message opened.
        ShadowDialog.getLatestDialog().dismiss()
        a.page("share", "share")
        assertTrue(ShadowDialog.getLatestDialog() is ActivityEquipmentShareDialog)
        ShadowDialog.getLatestDialog().dismiss()
        a.page("navigateTo", "personal_invite")
        // The null-safe chain makes a missing start fail the assertEquals with null, not with an
        // exception.
        assertEquals("com.zallalin.slimming.fans.activity.InvitePosterActivity",
            shadowOf(a).nextStartedActivity?.component?.className)
        a.page("navigateTo", "goBack")
        // "goBack" as a navigateTo target finishes the screen. A fresh screen is opened below to
        // test the separate "goBack" message type.
        assertTrue(a.isFinishing)
        val b = open(Constants.H5_ACTIVITY_HOME)
        b.page("goBack", "")
        assertTrue(b.isFinishing)
    }

    @Test
    fun pageShareIsReportedToServer() {
        TestApp.login("13800003901")
        val a = open(Constants.H5_WHEAT_FIELD)
        a.page("share", "share_wheat", """{"wheat_state":2}""")
        val d = ShadowDialog.getLatestDialog() as WheatFieldShareDialog
        // The share button is tapped only once the dialog's QR code image has been set.
        TestApp.waitFor { d.findViewById<android.widget.ImageView>(R.id.iv_qrcode).drawable != null }
        d.findViewById<android.view.View>(R.id.iv_share_wechat).performClick()
        assertEquals(SHARE_MEDIA.WEIXIN, ShareAction.lastShare.platform)
        // The server's answer reaches MyShareListener.onSuccess on the main looper, which logs it.
        TestApp.waitFor { ShadowLog.getLogsForTag("MyShareListener").any { it.msg.startsWith("onSuccess") } }
        val task = TestApp.server.url() + "/api/activity/myjkUserAccount/taskState"
        // After the reported share, the server's task state for this user reads 1.
        assertEquals(1, JsonParser.parseString(TestApp.call("GET", task, null)).asJsonObject["taskState"].asInt)
    }

    @Test
    fun urlPageLoadsTheGivenUrl() {
        val url = TestApp.server.url() + "/#/pages/public/privacy-health/privacy-health"
        val intent = Intent(RuntimeEnvironment.getApplication(), BaseUrlActivity::class.java).putExtra("url", url)
        val a = Robolectric.buildActivity(BaseUrlActivity::class.java, intent).setup().get()
        // The "url" extra is loaded exactly as given, including its "#/" route.
        assertEquals(url, shadowOf(a.findViewById<BridgeWebView>(R.id.webView)).lastLoadedUrl)
    }
}
