/*
 * Shows the About screen with the app version, an update check, a switch-account action and, in
 * debug builds only, a chooser for the network environment. Tapping tv_update asks the presenter
 * for a version check, and the answer comes back through appVersionCheck, which either toasts or
 * opens an AppUpdateDialog. The environment chooser is built once into the shared dialog field,
 * and its buttons are routed through onClick to clearAndExit. Both switching environment and
 * switching account clear the stored login user and end in AppExit, which finishes the screen and
 * posts ClearBean on the default EventBus.
 */
package com.zallalin.slimming.fans.activity

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import com.brasanix.tools.sp.ToolSpUtils
import com.zallalin.slimming.BuildConfig
import com.zallalin.slimming.R
import com.zallalin.slimming.base.ZmtMvpActivity
import com.zallalin.slimming.bean.AppUpdateData
import com.zallalin.slimming.bean.ClearBean
import com.zallalin.slimming.dialog.AppUpdateDialog
import com.zallalin.slimming.dialog.LogoutDailog
import com.zallalin.slimming.fans.mvp.model.UpdateModel
import com.zallalin.slimming.fans.mvp.presenter.UpdatePresenter
import com.zallalin.slimming.fans.mvp.view.UpdateView
import com.zallalin.slimming.net.NetConstants
import com.zallalin.slimming.utils.ToastUtils
import com.brasanix.tools.ToolsConfig
import com.zallalin.slimming.utils.startZmtActivity
import com.zallalin.slimming.version.VersionUpdateActivity
import kotlinx.android.synthetic.main.activity_about.*
import org.greenrobot.eventbus.EventBus

/**
 * 关于我们页面
 */
class AboutActivity : ZmtMvpActivity<UpdateModel, UpdateView, UpdatePresenter>(), UpdateView , View.OnClickListener{

    /**
     * Built on the first showChooseEnvironment call and reused after that; onClick dereferences it
     * with !!, which relies on its buttons existing only inside this dialog.
     */
    protected var dialog: Dialog?=null


    override fun getLayoutUI(): Int = R.layout.activity_about

    /**
     * One LogoutDailog is created here and shared by the tv_write listener and the callback set
     * below.
     */
    override fun initView() {
        val logoutDailog= LogoutDailog(this)

        tv_update.setOnClickListener {
            // The map is empty; the result comes back through appVersionCheck(AppUpdateData).
            val params = LinkedHashMap<String, Any>()
            mPresenter?.appVersionCheck(params)
        }



        title_layout.setOnBackLinstener {
            finish();
        }

        // In debug builds iv_icon opens the chooser, but the tap does nothing while HTTP_TYPE is
        // "hui".
        if (BuildConfig.DEBUG) {
            iv_icon.setOnClickListener {
                if ("hui" != NetConstants.HTTP_TYPE) {
                    showChooseEnvironment()
                }
            }
        }


        //切换注销点击事件
        tv_write.setOnClickListener {
            logoutDailog.show()
        }
        // Only onClickCancel is overridden: it runs the dialog's own handling first, then clears
        // the stored login user and exits.
        logoutDailog.mClickListener = object :LogoutDailog.IClickCancelSureListener{
            override fun onClickCancel() {
                super.onClickCancel()
                //切换
                ToolSpUtils.clearLoginUser()
                AppExit()
            }
        }



    }


    private fun showChooseEnvironment() {

        // Inflation, listeners and highlighting happen only on the first call; later calls only
        // show the existing dialog.
        if (dialog == null) {
            dialog = Dialog(this, R.style.ActionSheetDialogStyle)
            val inflate = LayoutInflater.from(this).inflate(R.layout.version_dialog_choose, null)

            inflate.findViewById<View>(R.id.tv_dev).setOnClickListener(this)
            inflate.findViewById<View>(R.id.tv_pre).setOnClickListener(this)
            inflate.findViewById<View>(R.id.tv_gray).setOnClickListener(this)
            inflate.findViewById<View>(R.id.tv_release).setOnClickListener(this)
            inflate.findViewById<View>(R.id.cancel).setOnClickListener(this)

            // Highlights the option matching the current HTTP_TYPE; any other value leaves every
            // option unhighlighted.
            when (NetConstants.HTTP_TYPE) {
                "yu" ->  inflate.findViewById<View>(R.id.tv_pre).setBackgroundColor(Color.parseColor("#FF00D1C1"))
                "hui" ->  inflate.findViewById<View>(R.id.tv_gray).setBackgroundColor(Color.parseColor("#FF00D1C1"))
                "debug" ->  inflate.findViewById<View>(R.id.tv_dev).setBackgroundColor(Color.parseColor("#FF00D1C1"))
                "release" -> inflate.findViewById<View>(R.id.tv_release).setBackgroundColor(Color.parseColor("#FF00D1C1"))
            }

            dialog!!.setContentView(inflate)
            dialog!!.getWindow()!!.setGravity(Gravity.BOTTOM)
            dialog!!.show()
            //设置Dialog宽度为手机屏幕宽度
            val windowManager = getWindowManager()
            val display = windowManager.defaultDisplay
            val lp = dialog!!.getWindow()!!.getAttributes()
            lp.width = display.width //设置宽度
            dialog!!.getWindow()!!.setAttributes(lp)
        }

        // Runs on every call, including the first, where the dialog is already visible.
        dialog!!.show()

    }


    override fun initData() {
    }



    override fun getLoadSirView(): Any? = null

    /**
     * Only haveVersion "0" counts as up to date; any other value opens the update dialog. For
     * example, with haveVersion "1" and forceUpdate "1", "not now" only shows a toast and the
     * dialog stays open.
     */
    override fun appVersionCheck(result: AppUpdateData) {
        if ("0" == result.data.haveVersion) {
            ToastUtils.show("当前已经是最新版本")
        } else {
            val dialog = AppUpdateDialog(this)
            dialog.clickListener = View.OnClickListener { v ->
                when (v.id) {
                    R.id.btnPromptlyUpdate -> {
                        val url = result.data.packageAddressUrl
                        // Hands packageAddressUrl to VersionUpdateActivity as "apk_version_url";
                        // the ?. chain skips addParam and start if startZmtActivity returns null.
                        startZmtActivity(
                            this@AboutActivity,
                            VersionUpdateActivity::class.java
                        )
                            ?.addParam("apk_version_url", url)?.start()
                        dialog.dismiss()
                    }
                    R.id.btnNoPromptlyUpdate ->
                        if ("1" == result.data.forceUpdate) {
                            ToastUtils.show("当前版本必须更新")
                        } else {
                            dialog.dismiss()
                        }
                }
            }
            dialog.show()
            // Content and version are set after show(); empty update text leaves the dialog's
            // content untouched.
            if (!TextUtils.isEmpty(result.data.updateContent)) {
                dialog.setUpdateContent(result.data.updateContent)
            }
            dialog.setUpdateVersion(result.data.version)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mImmersionBar?.statusBarColor(R.color.white)?.fitsSystemWindows(true)?.statusBarDarkFont(true)?.init();
        // For example, a ToolsConfig version of "1.2.0" shows as "v1.2.0".
        tv_version.text = "v" + ToolsConfig.getVersion()
    }

    /**
     * Each environment button maps to the build_type string that clearAndExit stores; cancel only
     * closes the chooser.
     */
    override fun onClick(v: View) {

        if (v.id == R.id.tv_dev) {
            clearAndExit("debug")
        } else if (v.id == R.id.tv_pre) {
            clearAndExit("yu")
        } else if (v.id == R.id.tv_gray) {
            clearAndExit("hui")
        } else if (v.id == R.id.tv_release) {
            clearAndExit("release")
        } else if (v.id == R.id.cancel) {
            dialog!!.cancel()
        }
    }

    /**
     * The chooser is dismissed before the new build_type is stored and the login user is cleared,
     * and only then does the app exit.
     */
    private fun clearAndExit(buildType: String) {
        dialog?.dismiss()
        ToolSpUtils.setString("build_type", buildType)
        ToolSpUtils.clearLoginUser()
        AppExit()
    }

    /**
     * Public and called from both the logout callback and clearAndExit; the screen finishes first,
     * then ClearBean goes to any EventBus subscriber.
     */
    fun AppExit() {
        finish()
        EventBus.getDefault().post(ClearBean())
    }
}
