/*
 * Checks for an app update through the presenter and, when one is available, shows an update
 * dialog whose buttons start a background download, open the update screen, or warn before the app
 * exits. init() starts the check, and appVersionCheck is the UpdateView callback that receives the
 * result. The activity is held only weakly, so every callback first checks that it still exists
 * and does nothing if it is gone. When no new version is reported, the activity's showStopDialog
 * runs instead.
 */
package com.zallalin.slimming.dialog

import android.app.Dialog
import android.util.Log
import android.view.View
import com.orhanobut.logger.Logger
import com.brasanix.tools.sp.ToolSpUtils
import com.zallalin.slimming.R
import com.zallalin.slimming.bean.AppUpdateData
import com.zallalin.slimming.fans.activity.ZmssMainActivity
import com.zallalin.slimming.fans.mvp.presenter.UpdatePresenter
import com.zallalin.slimming.fans.mvp.view.UpdateView
import com.zallalin.slimming.fans.utils.JGDialogToast
import com.zallalin.slimming.utils.startZmtActivity
import com.zallalin.slimming.version.VersionUpdateActivity
import com.zallalin.slimming.version.download.AppUpdateService
import java.lang.ref.WeakReference

class MainDialogUtils(activity: ZmssMainActivity?, presenter: UpdatePresenter) : UpdateView {
    /**
     * A weak reference keeps this helper from holding the activity in memory after it is
     * destroyed; a cleared reference makes the callbacks no-ops.
     */
    private val activityRek: WeakReference<ZmssMainActivity?> = WeakReference(activity)
    var mPresenter: UpdatePresenter? = presenter

    fun init() {
        // An empty map means the check sends no extra parameters.
        mPresenter?.appVersionCheck(mutableMapOf())
    }


    override fun appVersionCheck(result: AppUpdateData) {
        Log.i("AppUpdateData", result.toString())
        activityRek.get()?.apply {
            // Only the exact string "1" counts as a new version; any other value goes straight to
            // showStopDialog.
            if (result.data.haveVersion == "1") {
                val dialog = AppUpdateDialog(this)
                val clickListener: View.OnClickListener = View.OnClickListener { v ->
                    when (v.id) {
                        // The "not now" button just closes and continues when forceUpdate is "0";
                        // any other value leads to the exit warning instead.
                        R.id.btnNoPromptlyUpdate -> {
                            if (result.data.forceUpdate == "0") {
                                dialog.dismiss()
                                showStopDialog()
                            } else {
                                dialog.dismiss()
                                cancelUpdateDialog(result.data.packageAddressUrl)
                            }
                        }
                        R.id.btnPromptlyUpdate -> {
                            // A forced update opens VersionUpdateActivity with the package URL.
                            // Otherwise the download runs in AppUpdateService and the user carries
                            // on to showStopDialog.
                            if (result.data.forceUpdate == "1") {
                                dialog.dismiss()
                                startZmtActivity(this,  VersionUpdateActivity::class.java)
                                    ?.addParam("apk_version_url", result.data.packageAddressUrl)
                                    ?.start()
                            } else {
                                AppUpdateService.getInstance(this)
                                    .startLoad(result.data.packageAddressUrl, true)

                                dialog.dismiss()
                                showStopDialog()
                            }
                            // The privacy status is cleared only by the update button, on both
                            // branches, and never by the "not now" button.
                            updatePrivacyStatus(false)
                        }
                    }
                }
                dialog.clickListener = clickListener
                dialog.show()
                dialog.setUpdateContent(result.data.updateContent)
                dialog.setUpdateVersion(result.data.version)
                // On forced updates the secondary button is relabelled "cancel update", which
                // leads to the exit warning.
                if (result.data.forceUpdate == "1") {
                    dialog.updateButtonText("取消更新")
                }
                Logger.e("appVersionUpdate   :  show")
            } else {
                showStopDialog()
            }
        }
    }

    /**
     * The warning's negative button finishes the activity. The positive button opens
     * VersionUpdateActivity with the same package URL.
     */
    private fun cancelUpdateDialog(url: String) {
        activityRek.get()?.apply {
            val builder = JGDialogToast.Builder(this)
            builder.setMessage("因本次更新有大量功能改动和升级，取消更新旧版本将无法使用?")
            builder.setNegativeButton("退出程序") { dialog, _ ->
                dialog.dismiss()
                finish()
            }
            builder.setPositiveButton("立即更新") { dialog, _ ->
                dialog.dismiss()
                startZmtActivity(this, VersionUpdateActivity::class.java)
                    .addParam("apk_version_url", url)
                    .start()
            }
            val dialogDelete: Dialog = builder.create()
            dialogDelete.show()
        }
    }

    private fun updatePrivacyStatus(isShow: Boolean) {
        ToolSpUtils.setPrivacyStatus(isShow)
    }
}
