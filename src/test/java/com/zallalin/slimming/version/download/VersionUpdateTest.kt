/*
 * Tests the startup version check run by ZmssMainActivity against versions published on TestApp's
 * server, together with the download that follows. A forced update opens VersionUpdateActivity
 * with a progress bar, and cancelling it asks whether to exit. An optional update downloads under
 * a notification and keeps the main screen going. Each download is checked by draining started
 * intents until the install ACTION_VIEW appears and comparing the saved file's bytes. freshStorage
 * runs around each test and points the singleton downloaders and FileProvider at this test's
 * storage root.
 */
package com.zallalin.slimming.version.download

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Environment
import android.view.View
import android.widget.ProgressBar
import androidx.core.content.FileProvider
import com.brasanix.tools.sp.ToolSpUtils
import com.zallalin.slimming.R
import com.zallalin.slimming.TestApp
import com.zallalin.slimming.dialog.AppUpdateDialog
import com.zallalin.slimming.fans.activity.ZmssMainActivity
import com.zallalin.slimming.fans.activity.ZmssMainActivityTest.Companion.userWithGoal
import com.zallalin.slimming.version.VersionUpdateActivity
import org.junit.After
import org.junit.Assert.assertArrayEquals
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The startup version check on the main screen, the forced and optional update, the APK download. */
@RunWith(RobolectricTestRunner::class)
class VersionUpdateTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { TestApp.server }
    }

    private val app get() = RuntimeEnvironment.getApplication()
    private val dir get() = Environment.getExternalStorageDirectory().path + "/appUpdate/"

    /** Each test is a new process to the app, but these statics outlive it, and Robolectric gives each test another storage root. */
    @Before @After
    fun freshStorage() {
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        // Both singletons keep a save path across tests, so each gets this test's appUpdate
        // folder.
        AppUpdateService.getInstance(app).mSaveFilePath = dir
        DownloadHelper.getInstance().setSavePath(dir)
        TestApp.server.clearVersions()
    }

    /**
     * Fills the file with a fixed byte pattern (index × 7, cut to a byte), so the saved file can
     * be compared byte for byte, and serves it under the name; returns the bytes and the URL.
     */
    private fun apk(name: String, size: Int) = ByteArray(size) { (it * 7).toByte() }.let { it to TestApp.server.serveFile(name, it) }

    private fun updateDialog(after: Any? = null): AppUpdateDialog {
        // Waits for an AppUpdateDialog that is showing and is not the one passed in, so a check
        // run again is told apart from the first dialog.
        TestApp.waitFor { ShadowDialog.getLatestDialog().let { it is AppUpdateDialog && it !== after && it.isShowing } }
        return ShadowDialog.getLatestDialog() as AppUpdateDialog
    }

    private fun started(cls: Class<*>): Intent? =
            generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == cls.name }

    /** Waits for the installer to be handed [name] and checks that the file holds [bytes]. */
    private fun installed(name: String, bytes: ByteArray) {
        var install: Intent? = null
        TestApp.waitFor { install = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_VIEW }; install != null }
        // The file is handed over through the app's FileProvider authority, under the external
        // root and the appUpdate folder.
        assertEquals("content://com.zallalin.slimming.fileProvider/external/appUpdate/$name", install!!.data.toString())
        assertEquals("application/vnd.android.package-archive", install!!.type)
        // The file under the final name holds the whole served content.
        assertArrayEquals(bytes, File(dir + name).readBytes())
    }

    @Test
    fun aForcedUpdateOffersUpdateOrExitOnlyAndDownloadsWithProgress() {
        userWithGoal("13900004301", 70.0, 65.0)
        val (bytes, url) = apk("slimming-9.1.apk", 300_000)
        TestApp.server.publishVersion("9.1", true, url, "修复问题")
        val main = Robolectric.buildActivity(ZmssMainActivity::class.java).setup().get()
        val dialog = updateDialog()
        assertEquals(listOf("发现新版本", "最新V9.1", "修复问题", "取消更新", "立即更新"), TestApp.texts(dialog.window!!.decorView))
        dialog.findViewById<View>(R.id.btnPromptlyUpdate).performClick()
        assertFalse(dialog.isShowing)
        // Choosing to update leaves the privacy status false.
        assertFalse(ToolSpUtils.getPrivacyStatus())
        // A forced update opens the download screen with the APK URL in place of a background
        // download.
        val update = started(VersionUpdateActivity::class.java)!!
        assertEquals(url, update.getStringExtra(VersionUpdateActivity.APK_VERSION_URL))

        // Cancelling asks once more: exit closes the main screen, or update.
        main.mainDialogUtils!!.init()
        updateDialog(dialog).findViewById<View>(R.id.btnNoPromptlyUpdate).performClick()
        val ask = ShadowDialog.getLatestDialog()
        assertEquals(listOf("因本次更新有大量功能改动和升级，取消更新旧版本将无法使用?", "退出程序", "立即更新"), TestApp.texts(ask.window!!.decorView))
        TestApp.click(ask.window!!.decorView, "退出程序")
        // Choosing exit on a forced update finishes the main screen.
        assertTrue(main.isFinishing)

        val progress = Robolectric.buildActivity(VersionUpdateActivity::class.java, update).setup().get().findViewById<ProgressBar>(R.id.progress)
        installed("slimming-9.1.apk", bytes)
        // The progress bar reaches 100 once the 300,000 bytes are in.
        assertEquals(100, progress.progress)
    }

    @Test
    fun anOptionalUpdateDownloadsInTheBackgroundUnderANotification() {
        userWithGoal("13900004302", 70.0, 65.0)
        val (bytes, url) = apk("slimming-9.2.apk", 200_000)
        TestApp.server.publishVersion("9.2", false, url, "新功能")
        val main = Robolectric.buildActivity(ZmssMainActivity::class.java).setup().get()
        val dialog = updateDialog()
        // An optional update's cancel button reads as a "later" choice.
        assertEquals("以后再说", dialog.findViewById<android.widget.Button>(R.id.btnNoPromptlyUpdate).text)
        dialog.findViewById<View>(R.id.btnPromptlyUpdate).performClick()
        assertFalse(dialog.isShowing)
        // Choosing to update sets the main screen's stop-all-dialog flag.
        assertTrue(main.isStopAllDialog)
        assertFalse(ToolSpUtils.getPrivacyStatus())
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        // The download runs in the background under a single ongoing notification, and no download
        // screen is opened.
        assertEquals("正在下载", shadowOf(notifications.allNotifications.single()).contentTitle)
        assertNull(started(VersionUpdateActivity::class.java))
        installed("slimming-9.2.apk", bytes)
        // The notification is removed once the file is handed to the installer.
        assertTrue(notifications.allNotifications.isEmpty())
    }

    @Test
    fun onlyANewerVersionAsksLaterKeepsConsentAPartDownloadResumesAndAMissingFileInstallsNothing() {
        userWithGoal("13900004303", 70.0, 65.0)
        // The app is 1.0.0.0; versions compare number by number.
        TestApp.server.publishVersion("0.10.0", true, "", "")
        TestApp.server.publishVersion("1.0.0.0", true, "", "")
        val main = Robolectric.buildActivity(ZmssMainActivity::class.java).setup().get()
        // The flag is set once the check has finished without a dialog.
        TestApp.waitFor { main.isStopAllDialog }
        assertFalse(ShadowDialog.getLatestDialog() is AppUpdateDialog)
        TestApp.server.publishVersion("1.0.0.10", false, "", "")
        main.mainDialogUtils!!.init()
        updateDialog().findViewById<View>(R.id.btnNoPromptlyUpdate).performClick()
        // Choosing later on an optional update leaves the privacy status true.
        assertTrue(ToolSpUtils.getPrivacyStatus())
        assertFalse(ShadowDialog.getLatestDialog().isShowing)

        val missing = TestApp.server.url() + "/files/none.apk"
        // The URL names no file on the server, so the download fails.
        Robolectric.buildActivity(VersionUpdateActivity::class.java, Intent().putExtra(VersionUpdateActivity.APK_VERSION_URL, missing)).setup()
        // The failed download is told on the screen and ends the update.
        TestApp.waitFor { ShadowToast.getTextOfLatestToast() == "下载失败" }
        assertFalse(AppUpdateService.getInstance(app).isUpdate)
        // Half of the file is left from an earlier run: the rest is asked for from there on.
        val (bytes, url) = apk("slimming-9.3.apk", 100_000)
        // The first 50,000 of the 100,000 bytes sit in the temporary file; the download starts
        // from there, and the joined file must match the full content.
        File(dir + "slimming-9.3.apk.tmp").apply { parentFile!!.mkdirs() }.writeBytes(bytes.copyOf(50_000))
        Robolectric.buildActivity(VersionUpdateActivity::class.java, Intent().putExtra(VersionUpdateActivity.APK_VERSION_URL, url)).setup()
        installed("slimming-9.3.apk", bytes)
        assertFalse(File(dir + "none.apk").exists())
        // The failed download left no file and handed nothing to the installer.
        assertNull(generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_VIEW })
    }
}
