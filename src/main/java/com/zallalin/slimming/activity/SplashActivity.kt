/*
 * Launch screen that gates the app behind a privacy consent dialog, then resolves UMLink deep-link
 * and install parameters and routes to the main screen or to phone login. Each launch clears the
 * stored invitedUserId, and umlinkListener refills it, along with mInvitedUserId, from an
 * invitedUserId key in link or install parameters. Consent is read from ToolSpUtils. Without it,
 * the dialog is shown, and only its accept branch initialises push and navigates; with it,
 * jumpMainActivity runs straight from onCreate. onNewIntent handles later link intents only after
 * consent.
 */
package com.zallalin.slimming.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.brasanix.tools.other.ToolIntent
import com.brasanix.tools.sp.ToolSpUtils
import com.zallalin.slimming.R
import com.zallalin.slimming.dialog.TDialog
import com.zallalin.slimming.fans.activity.ZmssMainActivity
import com.zallalin.slimming.login.PhoneLoginActivity
import com.zallalin.slimming.login.value.H5AddressValues
import com.zallalin.slimming.service.PushHelper
import com.zallalin.slimming.utils.NoLineClickSpan
import com.zallalin.slimming.utils.PackInfoUtils
import com.umeng.umlink.MobclickLink
import com.umeng.umlink.UMLinkListener

import java.util.HashMap

class SplashActivity : AppCompatActivity() {

    /**
     * Filled by umlinkListener from the invitedUserId parameter and mirrored into preferences
     * under the same key.
     */
    var mInvitedUserId: String? = null
    private var versionCode: Int = 0

    /**
     * Receives the UMLink results requested by jumpMainActivity and onNewIntent. Both parameter
     * callbacks scan the map and keep only the invitedUserId entry, so a later matching entry
     * overwrites an earlier value.
     */
    var umlinkListener = object : UMLinkListener {
        override fun onLink(path: String?, query_params: HashMap<String, String>?) {
            if (path!!.length != 0) {
                Log.i("umlink--path", "123$path")
            }
            if (!query_params!!.isEmpty()) {
                var iteratorInstall: Iterator<Map.Entry<String, String>> = query_params.entries.iterator()
                while (iteratorInstall.hasNext()) {
                    var next = iteratorInstall.next()
                    Log.i("umlink--query_params", next.key + "---" + next.value)
                    Log.i("umlink--install_params2", next.key.toString() + "-----" + next.value)
                    if (next.key == "invitedUserId") {
                        mInvitedUserId = next.value
                        ToolSpUtils.setString("invitedUserId", mInvitedUserId)
                    }
                }
            }
        }

        override fun onInstall(install_params: HashMap<String, String>?, uri: Uri?) {
            // Logs the no-match message only when there are no install parameters and the URI
            // string is empty. Otherwise the parameters are scanned, and a non-empty URI is passed
            // back to UMLink with this same listener, which can then report through onLink.
            if (install_params!!.isEmpty() && uri.toString().isEmpty()) {
                Log.i("umlink--install_params", "没有匹配到新装参数")
            } else {
                Log.i("umlink--install_params", "size" + install_params.size)
                if (!install_params.isEmpty()) {
                    var iteratorInstall: Iterator<Map.Entry<String, String>> = install_params.entries.iterator()
                    while (iteratorInstall.hasNext()) {
                        var next = iteratorInstall.next()
                        Log.i("umlink--install_params2", next.key.toString() + "-----" + next.value)
                        if (next.key == "invitedUserId") {
                            mInvitedUserId = next.value
                            ToolSpUtils.setString("invitedUserId", mInvitedUserId)
                        }
                    }
                }
                if (!uri.toString().isEmpty()) {
                    MobclickLink.handleUMLinkURI(this@SplashActivity, uri, this)
                }
            }
        }

        override fun onError(error: String?) {
            Log.e("umlink--Error", "onError: " + error)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Cleared on every launch so an invite id from an earlier run is not kept; the listener
        // writes a new one if a link carries it.
        ToolSpUtils.setString("invitedUserId", "")
        ToolSpUtils.setMark("IS_FIRST_IN", true)

        versionCode = PackInfoUtils.getVersionCode(this)
        ToolSpUtils.setInt("version_code", versionCode)

        setContentView(R.layout.activity_splash_layout)
        overridePendingTransition(0, 0)
        setPrivacy()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        var data = intent!!.data
        // Links that arrive before consent is stored are not passed to UMLink.
        if (ToolSpUtils.getPrivacyStatus()) {
            MobclickLink.handleUMLinkURI(this, data, umlinkListener)
        }
    }

    fun setPrivacy() {
        if (!ToolSpUtils.getPrivacyStatus()) {
            var mDialog = TDialog.Builder(supportFragmentManager)
                    .setLayoutRes(R.layout.dialog_privacy_layout)
                    .setOnBindViewListener { viewHolder ->
                        val contentText = viewHolder?.getView<TextView>(R.id.privacy_dialog_content)
                        val startContent: String = getString(R.string.home_dialog_privacy_content_start)
                        val content: String = getString(R.string.home_dialog_privacy_content)
                        val endContent: String = getString(R.string.home_dialog_privacy_content_end)

                        val contentSpannble = SpannableStringBuilder()
                        // Colors only the middle string. With a 10-character start and a
                        // 6-character content, the span covers indexes 10 to 16, and the end text
                        // appended afterwards stays uncolored and unclickable.
                        contentSpannble.append(startContent).append(content).setSpan(ForegroundColorSpan(resources.getColor(R.color.main_pink_color)), startContent.length, startContent.length + content.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        contentSpannble.setSpan(object : NoLineClickSpan() {
                            override fun onClick(widget: View) {
                                openPrvicyService()
                            }
                        }, startContent.length, startContent.length + content.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        contentSpannble.append(endContent)
                        contentText?.setText(contentSpannble)
                        // Without a LinkMovementMethod, the TextView would not route taps to the
                        // click span.
                        contentText!!.setMovementMethod(LinkMovementMethod.getInstance())
                    }
                    .addOnClickListener(R.id.privacy_dialog_yes, R.id.privacy_dialog_more, R.id.privacy_dialog_content)
                    .setOnViewClickListener { viewHolder, view, dialog ->
                        when (view.id) {
                            // This button closes the splash without storing consent, so the dialog
                            // is shown again on the next launch.
                            R.id.privacy_dialog_yes -> {
                                finish()
                            }
                            R.id.privacy_dialog_more -> {
                                // Consent is stored before push setup and navigation, so later
                                // launches and onNewIntent skip the dialog.
                                updatePrivacyStatus(true)
                                PushHelper.init(applicationContext)
                                jumpMainActivity()
                                dialog.dismiss()
                            }
                        }
                    }
                    .setTag("show")
                    .setScreenWidthAspect(this, 0.7733333f)
                    .setGravity(Gravity.CENTER)
                    .setCancelableOutside(false)
                    .create()
            // Together with setCancelableOutside(false), this stops back presses and outside taps
            // from closing the dialog, so one of the buttons must decide.
            mDialog.setCancelable(false)
            mDialog.show()
        } else {
            jumpMainActivity()
        }
    }

    /**
     * 更改app隐私条例提示状态
     * @param isShow
     */
    private fun updatePrivacyStatus(isShow: Boolean) {
        ToolSpUtils.setPrivacyStatus(isShow)
    }

    /**
     * 打开隐私服务
     */
    fun openPrvicyService() {
        var bundle = Bundle()
        bundle.putString("url", H5AddressValues.USER_PRIVACY)
        // Opens the privacy page address, passed under the url key.
        ToolIntent.skipUrlActivity(this, bundle)
    }

    protected fun jumpMainActivity() {
        // Here intent is the activity's launch intent, because the local variable below is
        // declared later. Both UMLink requests report to umlinkListener.
        MobclickLink.handleUMLinkURI(this, intent.data, umlinkListener)
        MobclickLink.getInstallParams(this, umlinkListener)
        // The destination depends on the stored login flag; finish then drops the splash from the
        // back stack so back does not return to it.
        var intent: Intent = if (ToolSpUtils.getIsLogin()) {
            Intent(this@SplashActivity, ZmssMainActivity::class.java)
        } else {
            Intent(this, PhoneLoginActivity::class.java)
        }
        startActivity(intent)
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        finish()
    }

}
