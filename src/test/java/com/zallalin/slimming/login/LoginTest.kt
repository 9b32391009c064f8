/*
 * Covers the login screens and leaving an account. These are one-key login, SMS-code login with
 * its countdown and input checks, logging out from the personal centre, and cancelling the
 * account. Helpers read the app's start queue (started), query the server for the current token's
 * personal data (personal) and tap with a delay (tap). Tests switch which account personal()
 * reports on by writing "myjk_token" into ToolSpUtils. A refused token makes it throw
 * IllegalStateException, which is how revoked tokens and removed users are checked. Exit and the
 * System property around oneKeyLogin keep state from leaking into other tests or ending the JVM.
 */
package com.zallalin.slimming.login

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brasanix.tools.sp.ToolSpUtils
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.zallalin.slimming.R
import com.zallalin.slimming.TestApp
import com.zallalin.slimming.bean.ClearBean
import com.zallalin.slimming.dialog.LogoutDailog
import com.zallalin.slimming.fans.activity.AboutActivity
import com.zallalin.slimming.fans.activity.BaseUrlActivity
import com.zallalin.slimming.fans.activity.ZmssMainActivity
import com.zallalin.slimming.fans.activity.ZmssMainActivityTest.Companion.signIn
import com.zallalin.slimming.login.value.H5AddressValues
import com.umeng.umverify.UMVerifyHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            TestApp.server
        }

        /** Signs in through the one-key screen as this device's number [phone], until the screen closes. */
        fun oneKeyLogin(phone: String) {
            // The number is set as a System property only for this login. The finally block clears
            // it even when waitFor fails, so later screens see no device number and smsScreen's
            // fallback happens.
            System.setProperty(UMVerifyHelper.PHONE_PROPERTY, phone)
            try {
                val login = Robolectric.buildActivity(PhoneLoginActivity::class.java).setup().get()
                // Blocks until the screen finishes, which marks the end of its login flow.
                TestApp.waitFor { login.isFinishing }
            } finally {
                System.clearProperty(UMVerifyHelper.PHONE_PROPERTY)
            }
        }
    }

    /**
     * Each call pops one started Intent and returns null once the queue is empty. generateSequence
     * { started() } relies on that null to drain every start in order.
     */
    private fun started() = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.component?.className

    /**
     * Asks about whichever account's token is currently stored under "myjk_token".
     */
    private fun personal(): JsonObject =
            JsonParser.parseString(TestApp.call("GET", TestApp.server.url() + "/api/account/myjkUserAccount/personalCenter", null)).asJsonObject

    /** A tap after the app's 500 ms double-tap guard. */
    private fun tap(v: View) {
        // Waiting 510 ms keeps consecutive taps, and a tap right after setup, outside the 500 ms
        // window, so none is swallowed.
        Thread.sleep(510)
        v.performClick()
    }

    @Test
    fun oneKeyLoginSignsInThisDevicesNumberWithTheStoredInviter() {
        // The inviter's token is kept so the test can switch back to that account after the new
        // user signs in.
        val inviter = TestApp.login("13900000050")
        val inviterId = personal()["userId"].asString
        // The inviter's id is stored where the one-key login reads it, so the new account is
        // linked to the inviter.
        ToolSpUtils.setString("invitedUserId", inviterId)
        oneKeyLogin("13900000051")
        assertEquals(ZmssMainActivity::class.java.name, started())
        assertTrue(ToolSpUtils.getIsLogin())
        // The default nickname is "用户" plus the last four digits of the number: 13900000051 gives
        // "用户0051".
        assertEquals("用户0051", personal()["nickName"].asString)
        ToolSpUtils.setString("myjk_token", inviter)
        // Switching back to the inviter's token shows the inviter was credited with 10 power for
        // the new sign-up.
        assertEquals(10, personal()["power"].asInt)
    }

    /** Without this device's number the one-key screen falls back to the SMS-code screen. */
    private fun smsScreen(): VerificationLoginActivity {
        val oneKey = Robolectric.buildActivity(PhoneLoginActivity::class.java).setup().get()
        // The fallback start happens asynchronously, so the test waits for it. Request code 1000
        // is then checked on the popped result.
        TestApp.waitFor { shadowOf(oneKey).peekNextStartedActivityForResult() != null }
        assertEquals(1000, shadowOf(oneKey).nextStartedActivityForResult.requestCode)
        assertEquals(VerificationLoginActivity::class.java.name, started())
        // The SMS screen is built directly rather than from the recorded Intent.
        return Robolectric.buildActivity(VerificationLoginActivity::class.java).setup().get()
    }

    @Test
    fun smsCodeLoginCountsDownShowsAWrongCodeAndSignsInWithTheRightOne() {
        val sms = smsScreen()
        val phone = "13900000061"
        val getCode = sms.findViewById<TextView>(R.id.login_tv_get_code)
        val error = sms.findViewById<TextView>(R.id.tv_error)
        sms.findViewById<EditText>(R.id.etPhone).setText(phone)
        tap(getCode)
        // The server holds the issued code once the request has gone through, so polling it shows
        // the send finished.
        TestApp.waitFor { TestApp.server.smsCode(phone) != null }
        // The countdown starts at "60s" on the button.
        assertEquals("60s", getCode.text.toString())
        val code = TestApp.server.smsCode(phone)!!
        // Ticks the agreement box. Without it, login only toasts a warning, as the next test
        // shows.
        tap(sms.findViewById(R.id.iv_select))
        // Builds a wrong six-digit code by adding one modulo 1,000,000. For example, "012345"
        // gives "012346" and "999999" wraps to "000000", so it never equals the real code.
        sms.findViewById<EditText>(R.id.etCode).setText(String.format("%06d", (code.toInt() + 1) % 1000000))
        tap(sms.findViewById(R.id.tvLogin))
        TestApp.waitFor { error.visibility == View.VISIBLE }
        assertEquals("验证码错误或已过期", error.text.toString())
        assertFalse(ToolSpUtils.getIsLogin())

        // Advancing the main looper by 60 s runs the whole countdown out, and the button offers a
        // resend.
        ShadowLooper.idleMainLooper(60, java.util.concurrent.TimeUnit.SECONDS)
        assertEquals("重新发送", getCode.text.toString())
        // The original code is still accepted after a wrong attempt.
        sms.findViewById<EditText>(R.id.etCode).setText(code)
        tap(sms.findViewById(R.id.tvLogin))
        TestApp.waitFor { sms.isFinishing }
        assertEquals(ZmssMainActivity::class.java.name, started())
        assertTrue(ToolSpUtils.getIsLogin())
        assertEquals("用户0061", personal()["nickName"].asString)
    }

    @Test
    fun smsCodeLoginRefusesABadNumberAnEmptyCodeAndAnUntickedAgreement() {
        val sms = smsScreen()
        val etPhone = sms.findViewById<EditText>(R.id.etPhone)
        val login = sms.findViewById<View>(R.id.tvLogin)
        etPhone.setText("12345678901")
        // "12345678901" does not pass the number check, so the get-code button stays disabled
        // until a valid number is typed.
        assertFalse(sms.findViewById<View>(R.id.login_tv_get_code).isEnabled)
        etPhone.setText("13900000062")
        assertTrue(sms.findViewById<View>(R.id.login_tv_get_code).isEnabled)
        // Login is enabled only once both a valid number and a code are present.
        assertFalse(login.isEnabled)
        sms.findViewById<EditText>(R.id.etCode).setText("123456")
        assertTrue(login.isEnabled)
        tap(login)
        assertEquals("请勾选用户协议及隐私政策", ShadowToast.getTextOfLatestToast())
        // With the agreement unticked, the tap only toasts and starts no screen.
        assertNull(started())

        tap(sms.findViewById(R.id.tv2))
        // tv2 opens the user agreement. The privacy link opens BaseUrlActivity with the privacy
        // URL in its "url" extra.
        assertEquals(H5AddressValues.USER_AGREEMENT, shadowOf(sms).nextStartedActivity.getStringExtra("url"))
        tap(sms.findViewById(R.id.privacy))
        val page = shadowOf(sms).nextStartedActivity
        assertEquals(BaseUrlActivity::class.java.name, page.component!!.className)
        assertEquals(H5AddressValues.USER_PRIVACY, page.getStringExtra("url"))
    }

    @Test
    fun loggingOutFromThePersonalCentreRevokesTheTokenAndOpensLogin() {
        signIn("13900000071")
        val token = ToolSpUtils.getString("myjk_token")
        val main = Robolectric.buildActivity(ZmssMainActivity::class.java).setup().get()
        // Child 2 of the tab bar is the tab that hosts personalCenterFragment.
        main.findViewById<ViewGroup>(R.id.tab_view).getChildAt(2).performClick()
        tap(main.personalCenterFragment.requireView().findViewById(R.id.tv_out_login))
        // Confirms the logout dialog by its "确定" button.
        TestApp.click(ShadowDialog.getLatestDialog().window!!.decorView, "确定")
        TestApp.waitFor { main.isFinishing }
        assertFalse(ToolSpUtils.getIsLogin())
        assertEquals("", ToolSpUtils.getString("myjk_token"))
        // Every start is drained, because logout may start other screens besides the login screen.
        val opened = generateSequence { started() }.toList()
        assertTrue(opened.toString(), PhoneLoginActivity::class.java.name in opened)
        // Putting the old token back and seeing the request throw shows that the server revoked
        // it, not just that the app forgot it.
        ToolSpUtils.setString("myjk_token", token)
        assertThrows(IllegalStateException::class.java) { personal() }
    }

    /** Takes the ClearBean before ZmssMainActivity's handler, whose System.exit would end the test's JVM. */
    class Exit {
        /**
         * Records that the account-cancel flow did post a ClearBean.
         */
        var posted = false

        @Subscribe(priority = 1)
        fun on(e: ClearBean) {
            posted = true
            EventBus.getDefault().cancelEventDelivery(e)
        }
    }

    @Test
    fun cancellingTheAccountSendsAReasonRemovesTheUserAndClearsLogin() {
        signIn("13900000081")
        val token = ToolSpUtils.getString("myjk_token")
        val userId = personal()["userId"].asString
        // Registered before the flow starts and unregistered in finally, so a failing assertion
        // cannot leave it catching events in later tests.
        val exit = Exit().also { EventBus.getDefault().register(it) }
        try {
            val main = Robolectric.buildActivity(ZmssMainActivity::class.java).setup().get()
            main.findViewById<ViewGroup>(R.id.tab_view).getChildAt(2).performClick()
            tap(main.personalCenterFragment.requireView().findViewById(R.id.qualifications_layout))
            // Tapping the qualifications row must have started AboutActivity among the queued
            // starts.
            assertTrue(AboutActivity::class.java.name in generateSequence { started() }.toList())
            val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
            tap(about.findViewById(R.id.tv_write))
            val d = ShadowDialog.getLatestDialog() as LogoutDailog
            val list = d.findViewById<RecyclerView>(R.id.logout_recycler)
            // Waits until the fifth row has been laid out by the RecyclerView, so its view holder
            // can be read.
            TestApp.waitFor { list.findViewHolderForAdapterPosition(4) != null }
            // The five cancellation reasons in order. Index 4 is "其他".
            assertEquals(listOf("发现其他更好的App了", "觉得这个App对我没帮助", "觉得这个App做的不够好 体验糟糕", "账号重复了", "其他"),
                    (0..4).flatMap { TestApp.texts(list.findViewHolderForAdapterPosition(it)!!.itemView) })
            list.findViewHolderForAdapterPosition(4)!!.itemView.performClick()
            // Choosing "其他" reveals the text box for the reason. Submitting it empty only toasts
            // and keeps the dialog open.
            assertEquals(View.VISIBLE, d.findViewById<View>(R.id.et_user_verification_code).visibility)
            d.findViewById<View>(R.id.tv_submit).performClick()
            assertEquals("请描述其他原因", ShadowToast.getTextOfLatestToast())
            assertTrue(d.isShowing)

            TestApp.waitFor { list.findViewHolderForAdapterPosition(1) != null }
            // A fixed reason, index 1, needs no text, so submitting it goes ahead.
            list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
            d.findViewById<View>(R.id.tv_submit).performClick()
            TestApp.waitFor { about.isFinishing }
            assertFalse(d.isShowing)
            // The flow posted ClearBean, which Exit took in place of the main screen's handler.
            assertTrue(exit.posted)
            assertFalse(ToolSpUtils.getIsLogin())
        } finally {
            EventBus.getDefault().unregister(exit)
        }
        ToolSpUtils.setString("myjk_token", token)
        // After cancellation the old token is refused by the server.
        assertThrows(IllegalStateException::class.java) { personal() }
        TestApp.login("13900000081")
        // Logging in with the same number creates a new user id, showing the old user was removed.
        assertNotEquals(userId, personal()["userId"].asString)
    }
}
