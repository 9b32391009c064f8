/*
 * Shows a page in a BridgeWebView whose address comes from the "url" intent extra, under a title
 * bar titled from the "title" extra. initView sets up the title bar first and then uses it for the
 * status bar margin, and initData loads the page. The UpdateView callback is implemented empty.
 */
package com.zallalin.slimming.fans.activity

import com.zallalin.slimming.R
import com.zallalin.slimming.base.ZmtMvpActivity
import com.zallalin.slimming.bean.AppUpdateData
import com.zallalin.slimming.fans.mvp.model.UpdateModel
import com.zallalin.slimming.fans.mvp.presenter.UpdatePresenter
import com.zallalin.slimming.fans.mvp.view.UpdateView
import com.zallalin.slimming.h5.jsbridge.BridgeWebView
import com.zallalin.slimming.view.TitleBar

/**
 * 加载url
 */
class BaseUrlActivity : ZmtMvpActivity<UpdateModel, UpdateView, UpdatePresenter>(), UpdateView {


    /**
     * Found once in initTitleBar and kept for reuse.
     */
    var titleBarV : TitleBar? = null

    fun initTitleBar(title:String){
        if (titleBarV == null){
            titleBarV = findViewById(R.id.titleBar)
        }
        // Besides the title, sets the text and divider colors and a back icon that finishes this
        // screen.
        titleBarV?.setTitle(title)
        titleBarV?.titleColor = resources.getColor(R.color.color_303030)
        titleBarV?.dividerColor = resources.getColor(R.color.color_ececec)
        titleBarV?.setLeftImageResource(R.mipmap.back_blak_p)
        titleBarV?.setLeftClickListener {
            finish()
        }
    }

    override fun getLoadSirView(): Any? = null

    override fun getLayoutUI(): Int = R.layout.activity_base_url

    override fun initData() {
        // A missing extra gives null, which goes straight into loadUrl.
        val url = intent.getStringExtra("url")
        findViewById<BridgeWebView>(R.id.webView).loadUrl(url)
    }

    override fun initView() {
        var title = intent.getStringExtra("title")
        // Callers that pass only "url" get an empty title.
        initTitleBar(title ?: "")

        // Needs titleBarV, so initTitleBar must run before this line.
        mImmersionBar?.statusBarDarkFont(true)?.titleBarMarginTop(titleBarV)
            ?.statusBarColor(R.color.white)?.init()

    }

    override fun appVersionCheck(result: AppUpdateData) {
    }

}
