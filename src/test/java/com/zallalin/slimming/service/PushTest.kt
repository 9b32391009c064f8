/*
 * Follows push handling in Robolectric: consent on the splash screen leads to a device token saved
 * in preferences, which the main screen then posts to the server for the signed-in phone. A
 * notification tap is built as ZmhPushActivity with the message JSON as its "body" extra, and
 * follow() replays the chain of started screens one at a time. The link from the message's
 * extra.reqPar is kept in preferences under Constants.EXTRA_BUNDLE while login and splash come in
 * between. The main screen then opens the linked screen and clears the stored value.
 */
package com.zallalin.slimming.service

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import com.brasanix.tools.sp.ToolSpUtils
import com.zallalin.slimming.R
import com.zallalin.slimming.TestApp
import com.zallalin.slimming.activity.SplashActivity
import com.zallalin.slimming.fans.activity.RecordDrinkingActivity
import com.zallalin.slimming.fans.activity.ZmssMainActivity
import com.zallalin.slimming.fans.activity.ZmssMainActivityTest.Companion.userWithGoal
import com.zallalin.slimming.fans.activity.ZmssMainActivityTest.Companion.signIn
import com.zallalin.slimming.login.PhoneLoginActivity
import com.zallalin.slimming.net.Constants
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Push registration after consent, and a tapped notification through splash and main to its screen. */
@RunWith(RobolectricTestRunner::class)
class PushTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { TestApp.server }
    }

    /**
     * The shadow application records every started activity in order, and the helpers read them
     * from there.
     */
    private val app get() = shadowOf(RuntimeEnvironment.getApplication())

    /** Taps a notification whose Umeng message JSON is [body]; returns the push screen. */
    private fun tap(body: String) = Robolectric.buildActivity(ZmhPushActivity::class.java, Intent().putExtra("body", body)).setup().get()

    /** Starts the next started screen, as Android does, and returns (without taking it) what that one starts. */
    @Suppress("UNCHECKED_CAST")
    private fun follow(): Intent? {
        // Taking the intent removes it; the peek below leaves the next one in place, so a later
        // follow() or nextStartedActivity still sees it.
        val next = app.nextStartedActivity
        Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup()
        return app.peekNextStartedActivity()
    }

    @Test
    fun consentStartsPushAndTheMainScreenPostsTheDeviceToken() {
        // The app's preferences outlive a test here: let a registration from the app's start land, then start as a first install.
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()
        // No consent and an empty device token, so no registration is in place yet.
        ToolSpUtils.setPrivacyStatus(false)
        ToolSpUtils.setString("device_token", "")
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        // Push registration waits for consent: setting up the splash screen alone stores no token.
        assertEquals("", ToolSpUtils.getString("device_token"))
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.privacy_dialog_more).performClick()
        // Accepting consent on the privacy dialog starts push registration, and the token is
        // stored once it arrives.
        TestApp.waitFor { ToolSpUtils.getString("device_token") != "" }
        val token = ToolSpUtils.getString("device_token")

        signIn("13900004501")
        Robolectric.buildActivity(ZmssMainActivity::class.java).setup()
        // The main screen sends the stored token, and the server keeps it for this phone.
        TestApp.waitFor { TestApp.server.deviceToken("13900004501") == token }
    }

    @Test
    fun aNotificationTappedLoggedOutOpensLoginThenItsScreenAfterSignIn() {
        // Consent is given but the user is signed out, so the tap has to go through login.
        ToolSpUtils.setPrivacyStatus(true)
        ToolSpUtils.setMark("isLogin", false)
        val link = """{"dictValue":"weight_water_report","externalParameter":{"url":""}}"""
        // The link sits as a JSON string under extra.reqPar, the way a real message carries it.
        val push = tap(JSONObject().put("extra", JSONObject().put("reqPar", link)).toString())
        assertTrue(push.isFinishing)
        assertEquals(link, ToolSpUtils.getString(Constants.EXTRA_BUNDLE))
        assertEquals(SplashActivity::class.java.name, app.peekNextStartedActivity().component!!.className)
        assertEquals(PhoneLoginActivity::class.java.name, follow()!!.component!!.className)
        // The link survives splash and login and waits in preferences.
        assertEquals(link, ToolSpUtils.getString(Constants.EXTRA_BUNDLE))

        app.clearNextStartedActivities()
        userWithGoal("13900004601", 70.0, 65.0)
        Robolectric.buildActivity(ZmssMainActivity::class.java).setup()
        // The main screen opens the screen for weight_water_report and then clears the stored
        // link.
        assertEquals(RecordDrinkingActivity::class.java.name, app.nextStartedActivity.component!!.className)
        assertEquals("", ToolSpUtils.getString(Constants.EXTRA_BUNDLE))
    }

    @Test
    fun aNotificationWithoutLinkOpensTheMainScreenOnlyAndAnEmptyOneNothing() {
        userWithGoal("13900004602", 70.0, 65.0)
        tap("""{"extra":{"other":"1"}}""")
        // A message without reqPar stores "base", which opens only the main screen.
        assertEquals("base", ToolSpUtils.getString(Constants.EXTRA_BUNDLE))
        assertEquals(ZmssMainActivity::class.java.name, follow()!!.component!!.className)
        // The main screen starts nothing for "base" and clears the stored value.
        assertNull(follow())
        assertEquals("", ToolSpUtils.getString(Constants.EXTRA_BUNDLE))

        // With an empty body the push screen stays open and starts nothing.
        assertFalse(tap("").isFinishing)
        assertNull(app.nextStartedActivity)
    }
}
