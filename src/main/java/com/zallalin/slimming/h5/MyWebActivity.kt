/*
 * Hosts an H5 page in a bridge-enabled WebView. It appends app query parameters to the launch URL
 * and routes the JSON messages the page sends through the "callhandler" bridge to share dialogs,
 * banner-style navigation or back handling. initView reads the URL, title and mine-page flag from
 * the intent, and initData then loads the page and registers the handler; onNewIntent repeats both
 * in that order. The chrome client records the current URL whenever a title arrives. That shared
 * mCurrentUrl drives both the title-bar and status-bar styling and the branch chosen by doOnBack,
 * which the hardware back key and the title bar's back button both call.
 */
package com.zallalin.slimming.h5

import android.app.Dialog
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView

import com.alibaba.android.arouter.launcher.ARouter
import com.gyf.barlibrary.ImmersionBar
import com.brasanix.tools.auto.WindowUtils
import com.brasanix.tools.sp.ToolSpUtils
import com.zallalin.slimming.R
import com.zallalin.slimming.bannerlistener.ModelLinsenterHelper
import com.zallalin.slimming.bannerlistener.MyBannerClickBean
import com.zallalin.slimming.base.ZmtMvpActivity
import com.zallalin.slimming.dialog.ActivityEquipmentShareDialog
import com.zallalin.slimming.dialog.WeightLossPlanDialog
import com.zallalin.slimming.dialog.WheatFieldShareDialog
import com.zallalin.slimming.fans.utils.JGDialogToast
import com.zallalin.slimming.h5.jsbridge.BridgeWebView
import com.zallalin.slimming.h5.mvp.model.MyWebModel
import com.zallalin.slimming.h5.mvp.presenter.MyWebPresenter
import com.zallalin.slimming.h5.mvp.view.MyWebView
import com.zallalin.slimming.utils.Constants
import com.brasanix.tools.ToolsConfig
import com.zallalin.slimming.utils.UIUtil
import com.zallalin.slimming.view.SmtTitleBar

import org.json.JSONObject
import com.alibaba.android.arouter.facade.annotation.Route
import com.beltetra.jgcodes.values.ARouterValues

@Route(path = ARouterValues.APP_MY_WEB_VIEW)
class MyWebActivity : ZmtMvpActivity<MyWebModel, MyWebView, MyWebPresenter>(), MyWebView {
    val TAG = "MyWebActivity"
    /**
     * Passed to ARouter navigation in doOnBack.
     */
    val context: MyWebActivity = this

    var mUrl: String? = null
    var mTitle: String? = null
    /**
     * Stays null until the first onReceivedTitle; while it is null or empty, onShareThing changes
     * nothing and doOnBack falls straight to onWebViewBack.
     */
    var mCurrentUrl: String? = null
    /**
     * Holds whichever confirmation dialog was created last, and the positive buttons cancel
     * through it.
     */
    private var dialogDelete: Dialog? = null
    var isMinePage = false
    override fun getLayoutUI(): Int {
        return R.layout.activity_my_web
    }

    override fun initView() {
        mUrl = intent.getStringExtra(WEB_URL)
        mTitle = intent.getStringExtra(WEB_TITLE)
        // Defaults to false when the extra is absent, as with the two-argument startWebActivity.
        isMinePage = intent.getBooleanExtra(IS_MINE_PAGE, false)
        findViewById<SmtTitleBar>(R.id.title_layout).setOnBackLinstener { doOnBack() }
    }

    override fun initData() {
        val version = ToolsConfig.getVersion()
        val token = ToolSpUtils.getString("myjk_token")
        val statusBarHeight = WindowUtils.getStatusHeight(this)
        // The parameter string begins with "?", so it is appended directly as the query part. For
        // example, version "3.2.0" and token "abc" yield
        // "?isApp=1&myjk-ct=android&myjk-pt=app_zmjk&myjk-version=3.2.0&myjk-token=abc&status-bar-height="
        // followed by the dp value of the status bar.
        val params = "?isApp=1&myjk-ct=android&myjk-pt=app_zmjk&myjk-version=" + version +
            "&myjk-token=" + token +
            "&status-bar-height=" + UIUtil.px2dp(statusBarHeight)
        Log.i("loadUrl", mUrl?.let { it + params })
        // If mUrl is null, the let yields null, and that null is what reaches loadUrl.
        findViewById<BridgeWebView>(R.id.my_webView).loadUrl(mUrl?.let { it + params })
        findViewById<BridgeWebView>(R.id.my_webView).setWebChromeClient(webChromeClient)
        // The page calls this handler with a JSON string carrying "type" and "dictValue".
        findViewById<BridgeWebView>(R.id.my_webView).registerHandler(
            "callhandler"
        ) { data, _ ->
            // 打印收到的来自 web 的数据
            Log.e(TAG, "handler = submitFromWeb, data from web = $data")
            try {
                val jsonObject = JSONObject(data)
                var externalParameter: JSONObject
                // Stays 9 unless externalParameter is present and contains wheat_state.
                var wheat_state = 9
                val type = jsonObject.getString("type")
                // getString throws when either key is missing; the catch below then logs the error
                // and the message has no effect.
                val target = jsonObject.getString("dictValue")
                when (type) {
                    "share" -> {
                        if (jsonObject.has("externalParameter")) {
                            externalParameter = jsonObject.getJSONObject("externalParameter")
                            if (externalParameter.has("wheat_state"))
                                wheat_state = externalParameter.getInt("wheat_state")
                        }
                        // For example,
                        // {"type":"share","dictValue":"share_wheat","externalParameter":{"wheat_state":2}}
                        // opens WheatFieldShareDialog with 2, while dictValue "share" opens the
                        // equipment share dialog; any other value does nothing.
                        if (target == "share_wheat") WheatFieldShareDialog(this, wheat_state).show() else if (target == "share") ActivityEquipmentShareDialog(this).show()
                    }
                    "navigateTo" -> {
                        // This target steps back in WebView history directly and skips the
                        // confirmation dialogs that doOnBack can show; the labelled return leaves
                        // the handler.
                        if (target == "goBack") {
                            onWebViewBack()
                            return@registerHandler
                        }
                        // Other targets are wrapped in a MyBannerClickBean and handed to the
                        // shared banner-click listener.
                        val myBannerClickBean = MyBannerClickBean()
                        myBannerClickBean.dictValue = target
                        ModelLinsenterHelper.getInstener().onBannerClick(this, myBannerClickBean)
                    }
                    "goBack" -> {
                        // Unlike navigateTo/goBack, this type goes through doOnBack and may
                        // therefore show a confirmation dialog.
                        doOnBack()
                    }
                }
            } catch (e: Exception) {
                Log.e(TAG, "initData: ============H5交互有误$e")
            }
        }
    }

    private var webChromeClient: WebChromeClient = object : WebChromeClient() {
        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
            Log.e(TAG, "onReceivedTitle: ===========title:::$title")
            Log.e(TAG, "onReceivedTitle: ===========url:::" + view?.url)
            mCurrentUrl = view?.url
            // Uses the page title unless it is empty or contains "http"; otherwise it falls back
            // to the title passed in the intent.
            if (!TextUtils.isEmpty(title) && title?.contains("http") != true) {
                findViewById<SmtTitleBar>(R.id.title_layout).setTitle(title)
            } else findViewById<SmtTitleBar>(R.id.title_layout).setTitle(mTitle)
            // Runs after every received title, so the bar styling follows the URL just recorded.
            onShareThing()
        }
    }

    /**
     * 显示右上角分享按钮
     */
    private fun onShareThing() {
        if (!TextUtils.isEmpty(mCurrentUrl)) {
            // A matching URL marks "TARGET" in preferences and shows the title bar with a share
            // icon. It also sets a white status bar with dark font, and fitsSystemWindows(true)
            // keeps the content below it. Any other URL hides the title bar and makes the status
            // bar transparent, so the page is drawn beneath it.
            if (mCurrentUrl!!.contains(Constants.H5_MY_SCHEME)) {
                ToolSpUtils.setMark("TARGET", true)
                findViewById<SmtTitleBar>(R.id.title_layout).visibility = View.VISIBLE
                findViewById<SmtTitleBar>(R.id.title_layout).ivMenu1.visibility = View.VISIBLE
                findViewById<SmtTitleBar>(R.id.title_layout).ivMenu1.setImageResource(R.mipmap.ic_target_pop_share)
                // mImmersionBar comes from the base class; when it is null, the status-bar styling
                // is skipped.
                val immersionBar = mImmersionBar
                if (immersionBar != null) {
                    immersionBar.statusBarColor(R.color.white)
                    immersionBar.fitsSystemWindows(true)
                    immersionBar.statusBarDarkFont(true)
                    immersionBar.init()
                }
                findViewById<SmtTitleBar>(R.id.title_layout).ivMenu1
                    .setOnClickListener { WeightLossPlanDialog(this@MyWebActivity).show() }
            } else {
                findViewById<SmtTitleBar>(R.id.title_layout).visibility = View.GONE
                ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(false)
                    .transparentStatusBar()
                    .init()
            }
        }
    }

    override fun getLoadSirView(): Any? {
        return null
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent must come first so that initView reads the new extras; initData then loads the
        // new URL.
        setIntent(intent)
        initView()
        initData()
    }

    /**
     * 返回逻辑处理
     */
    private fun doOnBack() {
        if (!TextUtils.isEmpty(mCurrentUrl)) {
            // The checks run in this order, so a URL matching several patterns takes the first
            // branch. The mine-page branch opens the main screen with type "0" only when the
            // activity was not launched as a mine page.
            if (mCurrentUrl!!.contains("#/pagesAddr/addoreift")) {   //修改地址
                returnAddressSure()
            } else if (mCurrentUrl!!.contains(Constants.H5_MY_SCHEME) && !isMinePage) {  //个人信息
                ARouter.getInstance().build("/activity/main").withString("type", "0").navigation(context)
            } else if (mCurrentUrl!!.contains(Constants.H5_WHEAT_FIELD)) {  //麦田
                returnWheatSure()
            } else {
                onWebViewBack()
            }
        } else onWebViewBack()
    }

    /**
     * WebView页面退出方法处理
     */
    private fun onWebViewBack() {
        // Steps back through WebView history and closes the activity only when no history remains.
        if (findViewById<BridgeWebView>(R.id.my_webView).canGoBack())
            findViewById<BridgeWebView>(R.id.my_webView).goBack()
        else
            finish()
    }

    /**
     * 是否返回确认弹窗
     */
    private fun returnAddressSure() {
        val builder = JGDialogToast.Builder(this)
        builder.setMessage("您的收货地址未保存，是否返回？")
        // Confirming cancels the stored dialog and then steps back once; cancelling only dismisses
        // it.
        builder.setPositiveButton("确定") { dialog, which ->
            dialogDelete!!.cancel()
            onWebViewBack()
        }
        builder.setNegativeButton("取消") { dialog, which -> dialog.dismiss() }
        dialogDelete = builder.create()
        if (dialogDelete != null) dialogDelete!!.show()
    }

    /**
     * 是否离开麦田
     */
    private fun returnWheatSure() {
        val builder = JGDialogToast.Builder(this)
        builder.setMessage("要离开麦田了么")
        builder.setPositiveButton("离开麦田") { dialog, which ->
            dialogDelete!!.cancel()
            // Leaving here finishes the whole activity instead of stepping back through history.
            finish()
        }
        builder.setNegativeButton("留在麦田") { dialog, which -> dialog.dismiss() }
        dialogDelete = builder.create()
        if (dialogDelete != null) dialogDelete!!.show()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            doOnBack()
            // The back key is always consumed, so the default activity back behaviour never runs;
            // other keys go to super.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    companion object {
        const val IS_MINE_PAGE = "is_mine_page"
        const val WEB_URL = "web_url"
        const val WEB_TITLE = "web_title"
        /**
         * This overload omits IS_MINE_PAGE, so doOnBack can redirect mine-page URLs to the main
         * screen.
         */
        fun startWebActivity(url: String, title: String) {
            ARouter.getInstance().build("/activity/app_my_web_view")
                .withString(WEB_URL, url)
                .withString(WEB_TITLE, title)
                .navigation()
        }

        fun startWebActivity(url: String, title: String, isMinePage: Boolean) {
            ARouter.getInstance().build("/activity/app_my_web_view")
                .withString(WEB_URL, url)
                .withString(WEB_TITLE, title)
                .withBoolean(IS_MINE_PAGE, isMinePage)
                .navigation()
        }
    }
}
