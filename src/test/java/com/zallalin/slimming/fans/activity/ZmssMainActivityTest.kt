/*
 * Tests the main screen: start-up with a pending push bundle, its three-page pager, the "+" menu
 * and its record entries, the hint after denied permissions, and ToolIntent.skipStart. The
 * companion's signIn and userWithGoal are also used by other test classes. signIn logs in, clears
 * the TARGET mark and grants the permissions the screen asks for. userWithGoal also creates a goal
 * on the server so that a target exists. Started activities are read from the application shadow's
 * queue, and each read removes one entry, so every check sees only what the latest step started.
 */
package com.zallalin.slimming.fans.activity

import android.app.Activity
import android.app.AlertDialog
import android.content.pm.PackageManager
import android.provider.Settings
import android.view.View
import com.brasanix.tools.other.ToolIntent
import com.brasanix.tools.sp.ToolSpUtils
import com.zallalin.slimming.R
import com.zallalin.slimming.TestApp
import com.zallalin.slimming.activity.FillHealthActivity
import com.zallalin.slimming.dialog.VagueDialog
import com.zallalin.slimming.fans.boyfat.SmartEquipmentActivity
import com.zallalin.slimming.net.Constants
import com.zallalin.slimming.record.RecordFoodExerciseActivity
import com.zallalin.slimming.view.NoScrollViewPager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ZmssMainActivityTest {
    companion object {
        /**
         * Runs once before the class's tests, only reading TestApp.server so that its setup is
         * done before any request.
         */
        @BeforeClass
        @JvmStatic
        fun server() {
            TestApp.server
        }

        /** Signs [phone] in with the main screen's permissions granted and no target known yet. */
        fun signIn(phone: String) {
            TestApp.login(phone)
            // Cleared so a test can watch the screen set the mark itself once it finds the goal.
            ToolSpUtils.setMark("TARGET", false)
            // Granted up front so start-up does not take the denied-permission path that
            // deniedPermissionsShowTheSettingsHint covers.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                    "android.permission.READ_EXTERNAL_STORAGE", "android.permission.ACCESS_COARSE_LOCATION",
                    "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACTIVITY_RECOGNITION")
        }

        /** [signIn] with a goal of [start] to [target] kg made on the server. */
        fun userWithGoal(phone: String, start: Double, target: Double) {
            signIn(phone)
            // A goal from 70 kg to 65 kg in the first test; start and target are the caller's, the
            // rest of the body is fixed.
            TestApp.call("POST", TestApp.server.url() + "/api/health/myjkUserdataUserGoal/createGoal",
                    """{"birthday":"1990-05-01","currentWeight":$start,"targetWeight":$target,"sex":1,"height":165,"expectWeek":10,"weightPreference":"2","sportPreference":"2"}""")
        }
    }

    /**
     * Null when nothing was started since the last read; otherwise the entry is consumed.
     */
    private fun started() = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.component?.className

    @Test
    fun opensOnTabZeroReplaysThePushAndThePlusMenuOpensTheFourRecords() {
        userWithGoal("13900000009", 70.0, 65.0)
        // A pending push bundle stored before start; the screen must replay it by opening
        // SmartEquipmentActivity and then clear the stored value to "".
        ToolSpUtils.setString(Constants.EXTRA_BUNDLE, """{"dictValue":"personal_intelligent_device","externalParameter":{"url":""}}""")
        val main = Robolectric.buildActivity(ZmssMainActivity::class.java).setup().get()
        assertEquals(SmartEquipmentActivity::class.java.name, started())
        assertEquals("", ToolSpUtils.getString(Constants.EXTRA_BUNDLE))
        val pager = main.findViewById<NoScrollViewPager>(R.id.vp_main)
        assertEquals(3, pager.adapter!!.count)
        assertEquals(0, pager.currentItem)
        // The "+" menu is only offered once the screen has marked a target as known.
        TestApp.waitForClock { ToolSpUtils.getMark("TARGET") }

        // Opens the "+" menu, taps one entry, checks the menu closed and returns the class
        // started, or null.
        fun choose(id: Int): String? {
            main.findViewById<View>(R.id.iv_add).performClick()
            val menu = ShadowDialog.getLatestDialog() as VagueDialog
            menu.findViewById<View>(id).performClick()
            assertFalse(menu.isShowing)
            return started()
        }
        assertEquals(DayRecordActivity::class.java.name, choose(R.id.createQuestion))
        assertEquals(RecordFoodExerciseActivity::class.java.name, choose(R.id.releasePost))
        assertEquals(RecordDrinkingActivity::class.java.name, choose(R.id.releaseTopic))
        // The weight entry starts no activity; it opens the screen's recordWeightDialog instead.
        choose(R.id.ll_weight)
        assertTrue(main.recordWeightDialog!!.isShowing)

        // Without a target "+" opens the questionnaire, not the menu.
        ToolSpUtils.setMark("TARGET", false)
        // The dialog count must not change after the tap below, showing no menu was opened.
        val menus = ShadowDialog.getShownDialogs().size
        main.findViewById<View>(R.id.iv_add).performClick()
        assertEquals(menus, ShadowDialog.getShownDialogs().size)
        assertEquals(FillHealthActivity::class.java.name, started())
    }

    @Test
    fun deniedPermissionsShowTheSettingsHint() {
        // Logged in without granted permissions, so the screen asks for them with request code
        // 10000.
        TestApp.login("13900000052")
        val main = Robolectric.buildActivity(ZmssMainActivity::class.java).setup().get()
        val asked = shadowOf(main).lastRequestedPermission
        assertEquals(10000, asked.requestCode)
        // Every requested permission is answered as denied.
        main.onRequestPermissionsResult(10000, asked.requestedPermissions, IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        val hint = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("在权限中开启存储空间、定位的权限，不开启权限会导致软件无法正常使用", shadowOf(hint).message)
        hint.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Runs the main looper so the work posted by the button click happens before the checks.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(main).nextStartedActivity.action)
        assertTrue(main.isFinishing)
    }

    @Test
    fun skipStartOpensTheMainScreenForTheCallersResult() {
        TestApp.login("13800003612")
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The request code 7 passed here must come back on the recorded start.
        ToolIntent.skipStart(caller, null, 7)
        val next = shadowOf(caller).nextStartedActivityForResult
        assertEquals(ZmssMainActivity::class.java.name, next.intent.component!!.className)
        assertEquals(7, next.requestCode)
    }
}
