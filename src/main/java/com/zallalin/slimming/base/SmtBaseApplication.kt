/*
 * Application class that does the app-wide startup in a fixed order. It stores itself as the
 * global context, configures two tool libraries, and initializes routing, the LitePal database,
 * the LoadSir callbacks, HTTP base URLs, API host constants, push, refresh defaults and the banner
 * listener. The build type is then read from preferences and copied into NetConstants.HTTP_TYPE,
 * and HttpBaseUrl.config runs a second time so it sees that value. Umeng push is fully started
 * only after the stored privacy status allows it.
 */
package com.zallalin.slimming.base

import android.content.Context
import android.text.TextUtils

import androidx.core.content.ContextCompat
import androidx.multidex.MultiDexApplication

import com.alibaba.android.arouter.launcher.ARouter
import com.kingja.loadsir.callback.SuccessCallback
import com.kingja.loadsir.core.LoadSir
import com.miteria.common.baseApi.ApiRetrofit
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.brasanix.tools.sp.ToolSpUtils
import com.zallalin.slimming.bannerlistener.BannerClickLinstenerImi
import com.zallalin.slimming.bannerlistener.ModelLinsenterHelper
import com.zallalin.slimming.base.callback.EmptyCallback
import com.zallalin.slimming.base.callback.ErrorCallback
import com.zallalin.slimming.base.callback.LoadingCallback
import com.zallalin.slimming.net.HttpBaseUrl
import com.zallalin.slimming.net.NetConstants
import com.zallalin.slimming.service.PushHelper
import com.zallalin.slimming.view.StatisticActivityLifecycleCallback
import com.umeng.commonsdk.utils.UMUtils
import org.litepal.LitePal

import java.io.File

class SmtBaseApplication : MultiDexApplication() {

    companion object{
        /**
         * Assigned in onCreate, so getBaseAPPContext returns null only before the application has
         * been created.
         */
        var appContext: Context? = null
        fun getBaseAPPContext(): Context? {
            return appContext
        }
    }

    /**
     * Not assigned in this class, so configTools passes its current value, null, to both cache
     * settings.
     */
    var CACHE_FILE: File? = null

    override fun onCreate() {
        super.onCreate()
        com.brasanix.tools.ToolsConfig.mContext = this
        appContext = this
        configTools()
        ARouter.init(this)
        LitePal.initialize(this)
        // Registers the three state layouts, with SuccessCallback as the default. This must happen
        // before any BluetoothZmtMvpActivity touches loadService, because that property registers
        // with LoadSir.getDefault().
        LoadSir.beginBuilder()
            .addCallback(ErrorCallback())
            .addCallback(EmptyCallback())
            .addCallback(LoadingCallback())
            .setDefaultCallback(SuccessCallback::class.java)
            .commit()
        // This first call runs before httpConifg sets NetConstants.HTTP_TYPE, so it uses whatever
        // value that field already holds.
        HttpBaseUrl.config()
        // ApiConstants.getInterceptors also resets the Logger adapters each time it is called.
        ApiRetrofit.setHostConstants(ApiConstants(this))
        initUmengSDK()
        initSmartRefreshLayout()
        ModelLinsenterHelper.getInstener().setListener(BannerClickLinstenerImi())//只初始化一次;
        // Must run before httpConifg, which reads the lateinit BUILD_TYPE. Swapping the two calls
        // would throw UninitializedPropertyAccessException.
        initBuildType()
        httpConifg()
        registerActivityLifecycleCallbacks(StatisticActivityLifecycleCallback())
    }

    //友盟sdk
    private fun initUmengSDK() {
        // preInit runs every time. Full initialization waits for a true privacy status.
        PushHelper.preInit(this)
        if (!ToolSpUtils.getPrivacyStatus()) {
            return
        }
        // 子线程中调用
        val isMainProcess = UMUtils.isMainProgress(this)
        // In the main process, init runs on a new thread so onCreate is not blocked. In other
        // processes it runs on the calling thread.
        if (isMainProcess) {
            //1.主进程初始化
            Thread {
                PushHelper.init(applicationContext)
            }.start()

        } else {
            //2.非主进程初始化
            PushHelper.init(applicationContext)
        }
    }


    /**
     * Only valid after initBuildType has run.
     */
    private lateinit var BUILD_TYPE: String

    private fun initBuildType() {
        // A non-empty stored "build_type" wins. An empty or missing value falls back to "hui".
        BUILD_TYPE = if (!TextUtils.isEmpty(ToolSpUtils.getString("build_type"))) {
            ToolSpUtils.getString("build_type")
        } else {
            "hui"
        }
    }

    private fun httpConifg() {
        // HTTP_TYPE is updated first, and then the base URLs are configured again with it.
        NetConstants.HTTP_TYPE = BUILD_TYPE
        HttpBaseUrl.config()
    }

    private fun configTools() {
        // Both ToolsConfig objects get the same settings: debug on, preference file "share", the
        // same cache file and the tag "zmss".
        com.brasanix.tools.ToolsConfig.init(this)
        com.brasanix.tools.ToolsConfig.configDebug(true)
        com.brasanix.tools.ToolsConfig.configSPName("share")
        com.brasanix.tools.ToolsConfig.configCacheFile(CACHE_FILE)
        com.brasanix.tools.ToolsConfig.configDefaultDebugTag("zmss")

        com.zallalin.slimming.sp.ToolsConfig.init(this)
        com.zallalin.slimming.sp.ToolsConfig.configDebug(true)
        com.zallalin.slimming.sp.ToolsConfig.configSPName("share")
        com.zallalin.slimming.sp.ToolsConfig.configCacheFile(CACHE_FILE)
        com.zallalin.slimming.sp.ToolsConfig.configDefaultDebugTag("zmss")
    }

    /**
     * 初始化刷新组件
     */
    private fun initSmartRefreshLayout() {
        //设置全局的DefaultRefreshHeaderCreator
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, layout ->
            layout.setPrimaryColorsId(
                android.R.color.transparent,
                android.R.color.white
            ) //全局设置主题颜色
            ClassicsHeader(context).setAccentColor(
                ContextCompat.getColor(context, android.R.color.black)
            ) //指定为经典Header，默认是 贝塞尔雷达Header
        }
        //设置全局的DefaultRefreshFooterCreator
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, layout ->
            layout.setPrimaryColorsId(
                android.R.color.transparent,
                android.R.color.white
            ) //全局设置主题颜色
            // Same styling as the header, applied to the global default footer.
            ClassicsFooter(context).setAccentColor(
                ContextCompat.getColor(context, android.R.color.black)
            ) //指定为经典Footer，默认是 BallPulseFooter
        }
    }


}
