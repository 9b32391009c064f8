/*
 * Tests the weighing dialog opened from the main screen's "+" button, both with a simulated
 * Bluetooth body-fat scale and by manual entry. Each test signs up a user with a weight and a goal
 * through the test server, may bind a scale there, and puts scales in range of ScaleSimulator. It
 * then opens the dialog through VagueDialog and waits on the clock for the dialog's state and
 * bluetooth fields. Results are checked against the newest weight record the server stores.
 */
package com.zallalin.slimming.dialog

import android.bluetooth.BluetoothAdapter
import android.content.pm.PackageManager
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brasanix.tools.sp.ToolSpUtils
import com.google.gson.JsonParser
import com.zallalin.slimming.R
import com.zallalin.slimming.TestApp
import com.zallalin.slimming.fans.activity.ZmssMainActivity
import com.zallalin.slimming.fans.activity.ZmssMainActivityTest.Companion.userWithGoal
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import unnamed.StandardUtils
import zalvotia.net.cn.iweightlibrary.bleprofile.ScaleSimulator

@RunWith(RobolectricTestRunner::class)
class RecordWeightDialogTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            // Only the read is needed. It runs once, before this class's tests.
            TestApp.server
        }

        /**
         * The base address for the user's scale records. Tests add "add" to bind a scale or "page"
         * to list bound scales.
         */
        val scales get() = TestApp.server.url() + "/api/health/myjkUserdataUserBalance/"

        /** Bluetooth on and the scales at [inRange] in range. */
        fun bluetooth(vararg inRange: String) {
            // Bluetooth is turned on and BLE support reported, so the dialog tries to scan.
            shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
            shadowOf(RuntimeEnvironment.getApplication().packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
            // Resetting the simulator drops scales left by earlier tests. Calling with no
            // addresses leaves nothing in range.
            ScaleSimulator.reset()
            inRange.forEach { ScaleSimulator.addScale(it, "OKOK", 15) }
        }

        /**
         * Returns the bluetoothInfo address of each scale record the server lists for the
         * signed-in user.
         */
        fun boundScales() = JsonParser.parseString(TestApp.call("GET", scales + "page", null)).asJsonObject["records"].asJsonArray
                .map { it.asJsonObject["bluetoothInfo"].asString }
    }

    /**
     * Set by weighingDialog or by the manual-entry test before any dialog is opened.
     */
    private lateinit var main: ZmssMainActivity

    /** A user of 73 kg with the scale [bound] bound opens the weighing dialog from "+". */
    private fun weighingDialog(phone: String, bound: String, vararg inRange: String): RecordWeightDialog {
        userWithGoal(phone, 73.0, 65.0)
        // The scale is bound on the server before the activity starts, so the activity can load
        // it.
        TestApp.call("POST", scales + "add", """{"bindSource":1,"bluetoothInfo":"$bound"}""")
        bluetooth(*inRange)
        main = Robolectric.buildActivity(ZmssMainActivity::class.java).setup().get()
        // The dialog should not be opened until the activity has stored the bound scale's address
        // and the TARGET mark.
        TestApp.waitForClock { ToolSpUtils.getString("balance_bluetooth") == bound && ToolSpUtils.getMark("TARGET") }
        main.findViewById<View>(R.id.iv_add).performClick()
        (ShadowDialog.getLatestDialog() as VagueDialog).findViewById<View>(R.id.ll_weight).performClick()
        // The dialog opened by ll_weight is kept in recordWeightDialog on the main activity.
        return main.recordWeightDialog!!
    }

    private fun RecordWeightDialog.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun weighingOnTheScaleShowsAndSubmitsTheAppsResult() {
        val mac = "C8:00:00:00:00:22"
        val d = weighingDialog("13900000022", mac, mac)
        // Two rounds show that the dialog can measure again after tv_restart and that each result
        // is submitted.
        val results = (1..2).map { round ->
            TestApp.waitForClock { d.state == RecordWeightDialog.CONNECT_BODY_FAT && d.bluetooth == RecordWeightDialog.MEASUREMENT }
            assertEquals("已连接：$mac", d.text(R.id.tv_state))
            // The weight and the second value differ between rounds. The test expects different
            // body-fat readings.
            ScaleSimulator.weigh(mac, if (round == 1) 72.4 else 71.8, if (round == 1) 500 else 420)
            TestApp.waitForClock { d.state == RecordWeightDialog.BODY_FAT_MEASUREMENT_SUCCESS && d.findViewById<View>(R.id.tv_restart).visibility == View.VISIBLE }
            val shown = listOf(d.text(R.id.tv_jzz), d.text(R.id.tv_bmi), d.text(R.id.tv_body_fat), d.text(R.id.tv_skeleton))
            // The newest record on the server must match what the dialog shows.
            val saved = JsonParser.parseString(TestApp.call("GET", TestApp.server.url() + "/api/health/myjkUserdataUserWeightRecord/getNewestWeightRecord", null)).asJsonObject
            assertEquals(shown[0], saved["weight"].asString)
            assertEquals("1", saved["inputType"].asString)
            assertEquals(shown[2], saved["axungeRate"].asString)
            // The stored rating must equal the score StandardUtils gives for the BMI shown in the
            // dialog.
            assertEquals(StandardUtils().getWeightScore(shown[1].toFloat()), saved["overallRatings"].asString)
            d.findViewById<View>(R.id.tv_restart).performClick()
            shown
        }
        assertEquals(listOf("72.4", "71.8"), results.map { it[0] })
        assertNotEquals(results[0][2], results[1][2])
    }

    @Test
    fun aFoundScaleIsBoundFromTheWeighingDialog() {
        val bound = "C8:00:00:00:00:23"
        val found = "C8:00:00:00:01:23"
        // Both the bound scale and a second, unbound one are in range, so the scan list should
        // show two entries.
        val d = weighingDialog("13900000023", bound, bound, found)
        TestApp.waitForClock { d.bluetooth == RecordWeightDialog.MEASUREMENT }
        d.findViewById<View>(R.id.tv_state).performClick()
        val list = d.findViewById<RecyclerView>(R.id.recycler)
        // The wait needs the second row laid out as well, so that its view holder exists when it
        // is clicked.
        TestApp.waitForClock { d.bindBodyFatDialogAdapter!!.data.size == 2 && list.findViewHolderForAdapterPosition(1) != null }
        // The already-bound scale is listed with deviceType 888.
        assertEquals(888, d.bindBodyFatDialogAdapter!!.data.first { it.address == bound }.deviceType)
        val row = d.bindBodyFatDialogAdapter!!.data.indexOfFirst { it.address == found }
        list.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<View>(R.id.rootView).performClick()
        val ask = ShadowDialog.getLatestDialog() as BindBodyFatDialog
        // Confirming in BindBodyFatDialog binds the found scale on the server.
        ask.findViewById<View>(R.id.tv_bind).performClick()
        TestApp.waitForClock { !ask.isShowing }
        assertEquals(setOf(bound, found), boundScales().toSet())
        // Binding also switches the activity's bindAddress to the new scale and sends the dialog
        // back to connecting.
        assertEquals(found, main.bindAddress)
        assertEquals(RecordWeightDialog.CONNECT_BODY_FAT, d.state)
    }

    @Test
    fun aScanFindingNoScaleOffersRetryOrManualEntry() {
        // A scale is bound but none is in range, so the scan ends in NOT_FOUND.
        val d = weighingDialog("13900000026", "C8:00:00:00:00:26")
        TestApp.waitForClock { d.bluetooth == RecordWeightDialog.NOT_FOUND }
        assertEquals("未查到体脂秤", d.text(R.id.tv_warning))
        assertEquals("点击重试", d.text(R.id.tv_underway))
        // The retry text moves the dialog back to CONNECTION at once. It then fails again, since
        // nothing is in range.
        d.findViewById<View>(R.id.tv_underway).performClick()
        assertEquals(RecordWeightDialog.CONNECTION, d.bluetooth)
        TestApp.waitForClock { d.bluetooth == RecordWeightDialog.NOT_FOUND }
        // tv_cut gives up on Bluetooth and switches to manual entry with an input field.
        d.findViewById<View>(R.id.tv_cut).performClick()
        assertEquals(RecordWeightDialog.MANUAL_IMPORT, d.state)
        assertNotNull(d.findViewById(R.id.et_value))
    }

    @Test
    fun aManualWeightReachingTheGoalShowsSuccess_oneFarFromTheLastIsConfirmedFirst() {
        // The user weighs 73 with a goal of 72, so entering 72 reaches the goal.
        userWithGoal("13900000019", 73.0, 72.0)
        main = Robolectric.buildActivity(ZmssMainActivity::class.java).setup().get()
        TestApp.waitForClock { ToolSpUtils.getMark("TARGET") }
        // Each call opens a new dialog from "+", types the keys on its keyboard view and confirms.
        fun enter(vararg keys: String): RecordWeightDialog {
            main.findViewById<View>(R.id.iv_add).performClick()
            (ShadowDialog.getLatestDialog() as VagueDialog).findViewById<View>(R.id.ll_weight).performClick()
            val d = main.recordWeightDialog!!
            assertEquals(RecordWeightDialog.MANUAL_IMPORT, d.state)
            keys.forEach { TestApp.click(d.findViewById(R.id.keyboardview), it) }
            d.findViewById<View>(R.id.tv_confirm).performClick()
            return d
        }
        // Confirming with nothing typed shows the toast. The dialog is dismissed so the next entry
        // opens a new one.
        assertEquals("请输入正确数值", enter().let { it.dismiss(); ShadowToast.getTextOfLatestToast() })
        // Entering 72 equals the goal. The weighing dialog closes, the success dialog appears and
        // the home screen shows 72.
        val reached = enter("7", "2")
        TestApp.waitFor { ShadowDialog.getLatestDialog() is WeightLossSuccessDialog }
        assertFalse(reached.isShowing)
        val home = main.recordHomeFragment
        TestApp.waitForClock { home.view?.findViewById<TextView>(R.id.tv_weight)?.text.toString() == "72" }
        ShadowDialog.getLatestDialog().dismiss()

        // 80 is 8 above the last weight of 72. Instead of saving, the dialog shows a warning and
        // changes its button to "确认无误".
        val far = enter("8", "0")
        TestApp.waitFor { far.text(R.id.tv_confirm) == "确认无误" }
        assertEquals(View.VISIBLE, far.findViewById<View>(R.id.tv_abnormal).visibility)
        val newest = { JsonParser.parseString(TestApp.call("GET", TestApp.server.url() +
                "/api/health/myjkUserdataUserWeightRecord/getNewestWeightRecord", null)).asJsonObject["weight"].asDouble }
        // The flagged value is not saved until the user confirms, so the server still holds 72.
        assertEquals(72.0, newest(), 0.0)
        far.findViewById<View>(R.id.tv_confirm).performClick()
        TestApp.waitFor { !far.isShowing }
        assertEquals(80.0, newest(), 0.0)
    }
}
