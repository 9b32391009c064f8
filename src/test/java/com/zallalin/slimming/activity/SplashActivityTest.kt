/*
 * Tests the first-launch flow from the splash screen through the privacy-consent dialog and on to
 * the next screen. Each test starts from a fresh install: consent refused and nobody signed in.
 * The helpers start SplashActivity, find its consent dialog and read the next activity that was
 * launched. The test server's accounts let the invite test check that the inviter recorded by the
 * deep link carries through the invitee's login.
 */
package com.zallalin.slimming.activity

import android.content.Intent
import android.net.Uri
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.brasanix.tools.sp.ToolSpUtils
import com.google.gson.JsonParser
import com.zallalin.slimming.R
import com.zallalin.slimming.TestApp
import com.zallalin.slimming.dialog.TDialog
import com.zallalin.slimming.fans.activity.BaseUrlActivity
import com.zallalin.slimming.fans.activity.ZmssMainActivity
import com.zallalin.slimming.login.LoginTest
import com.zallalin.slimming.login.PhoneLoginActivity
import com.zallalin.slimming.login.value.H5AddressValues
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            // The value read here is thrown away. The read happens once, before any test in this
            // class, so the shared server is set up before tests call it.
            TestApp.server
        }
    }

    /** A fresh install: the app's preferences outlive a test here (ToolSpUtils holds the first one's). */
    @Before
    fun freshInstall() {
        // Consent is turned off so that every launch shows the dialog again.
        ToolSpUtils.setPrivacyStatus(false)
        // Clearing the user makes a launch go to login unless a test sets isLogin.
        ToolSpUtils.clearLoginUser()
    }

    /**
     * Each call takes the next launched activity off the application's queue, so a second call
     * returns a later launch or null.
     */
    private fun started() = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    /**
     * A null data argument gives a plain launcher intent; passing a Uri adds deep-link data to the
     * same intent.
     */
    private fun launch(data: Uri? = null) =
            Robolectric.buildActivity(SplashActivity::class.java, Intent(Intent.ACTION_MAIN).setData(data)).setup().get()

    /**
     * The consent dialog is found by its fragment tag "show". The result is null when the splash
     * screen does not show it.
     */
    private fun SplashActivity.privacy() = supportFragmentManager.findFragmentByTag("show") as TDialog?

    @Test
    fun firstLaunchAsksConsentOnceThenRoutesByLoginState() {
        val splash = launch()
        // The dialog is shown because freshInstall cleared consent.
        val dialog = splash.privacy()!!.requireView()
        val content = dialog.findViewById<TextView>(R.id.privacy_dialog_content)
        // TestApp.texts lists the dialog's texts in order: title, body, then the refuse button and
        // the accept button.
        assertEquals(listOf("温馨提示", content.text.toString(), "不同意", "同意并继续"), TestApp.texts(dialog))
        assertTrue(content.text.startsWith("欢迎使用本应用") && content.text.contains("《隐私政策》"))
        (content.text as Spanned).getSpans(0, content.length(), ClickableSpan::class.java).single().onClick(content)
        // Clicking the single link in the body opens the privacy page in BaseUrlActivity, with the
        // page address passed in the "url" extra.
        val page = started()
        assertEquals(BaseUrlActivity::class.java.name, page.component!!.className)
        assertEquals(H5AddressValues.USER_PRIVACY, page.getStringExtra("url"))

        // The device token is cleared so that the wait below only passes once accepting consent
        // has stored a new one.
        ToolSpUtils.setString("device_token", "")
        dialog.findViewById<View>(R.id.privacy_dialog_more).performClick()
        assertTrue(ToolSpUtils.getPrivacyStatus())
        TestApp.waitFor { !ToolSpUtils.getString("device_token").isNullOrEmpty() }
        assertEquals(PhoneLoginActivity::class.java.name, started().component!!.className)
        assertTrue(splash.isFinishing)

        // Later launches skip the dialog; a signed-in user goes to the main screen.
        ToolSpUtils.setMark("isLogin", true)
        // With consent stored and isLogin set, the next launch goes straight on without a dialog.
        val again = launch()
        assertNull(again.privacy())
        assertEquals(ZmssMainActivity::class.java.name, started().component!!.className)
        assertTrue(again.isFinishing)
    }

    @Test
    fun refusingConsentClosesTheApp() {
        // The button with id privacy_dialog_yes refuses consent. The test expects the activity to
        // finish, consent to stay off and nothing to be launched.
        val splash = launch()
        splash.privacy()!!.requireView().findViewById<View>(R.id.privacy_dialog_yes).performClick()
        assertTrue(splash.isFinishing)
        assertFalse(ToolSpUtils.getPrivacyStatus())
        assertNull(started())
    }

    @Test
    fun anInviteLinkOpensTheAppAndTheInviteesLoginCarriesTheInviter() {
        // The inviter logs in first. The value returned is put back later as myjk_token, so it is
        // the inviter's token.
        val inviter = TestApp.login("13900000201")
        val personal = TestApp.server.url() + "/api/account/myjkUserAccount/personalCenter"
        // The inviter's userId comes from the personal-center response and is put into the invite
        // link.
        val inviterId = JsonParser.parseString(TestApp.call("GET", personal, null)).asJsonObject["userId"].asString
        // The inviter's login is cleared, so the invitee starts like a new install.
        freshInstall()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("slimming://app/invite?invitedUserId=$inviterId")).addCategory(Intent.CATEGORY_BROWSABLE)
        val app = RuntimeEnvironment.getApplication()
        // This checks that the manifest's intent filter sends the browsable invite link to
        // SplashActivity.
        assertEquals(SplashActivity::class.java.name, app.packageManager.resolveActivity(link, 0)!!.activityInfo.name)
        Robolectric.buildActivity(SplashActivity::class.java, link).setup().get().privacy()!!.requireView()
                .findViewById<View>(R.id.privacy_dialog_more).performClick()
        // Accepting consent stores the invitedUserId from the link before the app moves to login.
        assertEquals(inviterId, ToolSpUtils.getString("invitedUserId"))
        assertEquals(PhoneLoginActivity::class.java.name, started().component!!.className)

        LoginTest.oneKeyLogin("13900000202")
        // The inviter's token is put back so that the next personal-center call reads the
        // inviter's account.
        ToolSpUtils.setString("myjk_token", inviter)
        // After the invitee signs in, the inviter's power field reads 10.
        assertEquals(10, JsonParser.parseString(TestApp.call("GET", personal, null)).asJsonObject["power"].asInt)
        // Launching again after the invitee's login clears the stored invitedUserId, so it applies
        // only once.
        launch()
        assertEquals("", ToolSpUtils.getString("invitedUserId"))
    }

    @Test
    fun theGuidesLastPageJoinsLogin() {
        val guide = Robolectric.buildActivity(GuideActivity::class.java).setup().get()
        val pager = guide.findViewById<ViewPager>(R.id.viewpager)
        val join = guide.findViewById<View>(R.id.join)
        // The pager has pages 0 to 2. Both the join and skip buttons start hidden.
        assertEquals(3, pager.adapter!!.count)
        assertEquals(View.GONE, join.visibility)
        assertEquals(View.GONE, guide.findViewById<View>(R.id.skip).visibility)
        // Moving to index 2, the last page, makes the join button visible. Clicking it opens login
        // and finishes the guide.
        pager.currentItem = 2
        assertEquals(View.VISIBLE, join.visibility)
        join.performClick()
        assertEquals(PhoneLoginActivity::class.java.name, started().component!!.className)
        assertTrue(guide.isFinishing)
    }
}
