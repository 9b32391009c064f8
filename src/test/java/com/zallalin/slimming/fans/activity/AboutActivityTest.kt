/*
 * Drives the About screen under Robolectric against the test server that TestApp starts. The first
 * test checks the version label and the update check twice: once with nothing newer published,
 * then with a forced newer version that must open the update dialog and hand its APK URL to the
 * download screen. The second test covers the environment switch behind the icon, which stays
 * closed until a debug build type is stored. Picking the pre-release environment there must log
 * out, post an exit event and apply on the next onCreate. Both tests restore shared server and
 * static state in finally blocks.
 */
package com.zallalin.slimming.fans.activity

import android.view.View
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.brasanix.tools.sp.ToolSpUtils
import com.zallalin.slimming.R
import com.zallalin.slimming.TestApp
import com.zallalin.slimming.base.SmtBaseApplication
import com.zallalin.slimming.dialog.AppUpdateDialog
import com.zallalin.slimming.net.HttpBaseUrl
import com.zallalin.slimming.net.NetConstants
import com.zallalin.slimming.version.VersionUpdateActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import com.zallalin.slimming.login.LoginTest.Exit
import org.greenrobot.eventbus.EventBus
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** About with the update check, and the environment switch behind its gate. */
@RunWith(RobolectricTestRunner::class)
class AboutActivityTest {
    companion object {
        /**
         * Reading TestApp.server once makes sure the backend runs before any activity sends
         * requests.
         */
        @BeforeClass @JvmStatic
        fun backend() { TestApp.server }
    }

    /**
     * setup() takes the activity through create, start and resume, so views and click listeners
     * exist before a test taps them.
     */
    private fun about() = Robolectric.buildActivity(AboutActivity::class.java).setup().get()

    @Test
    fun aboutShowsTheVersionAndChecksForAnUpdate() {
        val a = about()
        assertEquals("v1.0.0.0", a.findViewById<TextView>(R.id.tv_version).text.toString())
        a.findViewById<View>(R.id.tv_update).performClick()
        // The check is asynchronous, and this toast only appears while no newer version is
        // published.
        TestApp.waitFor { ShadowToast.getTextOfLatestToast() == "当前已经是最新版本" }

        val url = TestApp.server.serveFile("app-99.apk", byteArrayOf(1))
        TestApp.server.publishVersion("99.0.0", true, url, "修复问题")
        try {
            a.findViewById<View>(R.id.tv_update).performClick()
            TestApp.waitFor { ShadowDialog.getLatestDialog() is AppUpdateDialog }
            val dialog = ShadowDialog.getLatestDialog()
            assertEquals("最新V99.0.0", dialog.findViewById<TextView>(R.id.tv_version).text.toString())
            // With a forced update, declining only shows a toast and the dialog stays open.
            dialog.findViewById<View>(R.id.btnNoPromptlyUpdate).performClick()
            assertEquals("当前版本必须更新", ShadowToast.getTextOfLatestToast())
            assertTrue(dialog.isShowing)
            dialog.findViewById<View>(R.id.btnPromptlyUpdate).performClick()
            val next = shadowOf(a).nextStartedActivity
            assertEquals(VersionUpdateActivity::class.java.name, next.component!!.className)
            assertEquals(url, next.getStringExtra("apk_version_url"))
        } finally {
            // Clearing the version keeps later update checks on the up-to-date path.
            TestApp.server.clearVersions()
        }
    }

    @Test
    fun environmentSwitchOpensOnlyOffHuiAndTakesEffectOnTheNextStart() {
        val app = (RuntimeEnvironment.getApplication() as SmtBaseApplication)
        about().findViewById<View>(R.id.iv_icon).performClick()
        assertNull(ShadowDialog.getLatestDialog())

        TestApp.login("13500000035")
        // The switch is gated on the stored build type; rerunning app.onCreate reads it back into
        // NetConstants.HTTP_TYPE.
        ToolSpUtils.setString("build_type", "debug")
        // Exit records whether the switch posts its exit event; it is unregistered in finally so
        // later events cannot reach it.
        val exit = Exit().also { EventBus.getDefault().register(it) }
        try {
            app.onCreate()
            assertEquals("debug", NetConstants.HTTP_TYPE)
            val a = about()
            a.findViewById<View>(R.id.iv_icon).performClick()
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_pre).performClick()
            assertEquals("yu", ToolSpUtils.getString("build_type"))
            assertFalse(ToolSpUtils.getIsLogin())
            assertTrue(a.isFinishing && exit.posted)
            // The chosen environment only applies once onCreate runs again.
            app.onCreate()
            assertEquals("yu", NetConstants.HTTP_TYPE)
            assertEquals("https://premall.portal.example/", HttpBaseUrl.HTTP_SHARE_ADDRESS_H5)
        } finally {
            EventBus.getDefault().unregister(exit)
            // Resetting the stored type, HTTP_TYPE and rerunning HttpBaseUrl.config() puts the
            // shared static URLs back for other tests.
            ToolSpUtils.setString("build_type", "")
            NetConstants.HTTP_TYPE = "hui"
            HttpBaseUrl.config()
        }
    }
}
