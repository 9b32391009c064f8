/*
 * Covers the smart scale screens: the list of bound scales with unbinding, the scan screen binding
 * a found scale, and leaving the scan screen before its delayed scan starts. From
 * RecordWeightDialogTest come scales, the base URL of the binding calls, bluetooth, called with an
 * address before scanning, and boundScales, the list of addresses compared after each change. Rows
 * are looked up by adapter position, which gives null until that row has been laid out, so the
 * tests wait for it.
 */
package com.zallalin.slimming.fans.boyfat

import android.os.Looper
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zallalin.slimming.R
import com.zallalin.slimming.TestApp
import com.zallalin.slimming.dialog.RecordWeightDialogTest.Companion.bluetooth
import com.zallalin.slimming.dialog.RecordWeightDialogTest.Companion.boundScales
import com.zallalin.slimming.dialog.RecordWeightDialogTest.Companion.scales
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class EquipmentTest {
    companion object {
        /**
         * Runs once before the class's tests so that the server access is set up before any
         * request.
         */
        @BeforeClass
        @JvmStatic
        fun server() {
            TestApp.server
        }
    }

    /**
     * Null while no laid-out view holder sits at position i.
     */
    private fun RecyclerView.row(i: Int) = findViewHolderForAdapterPosition(i)?.itemView

    @Test
    fun myDevicesListsTheBoundScalesAndUnbindsOne() {
        TestApp.login("13900000024")
        listOf("C8:00:00:00:00:24", "C8:00:00:00:01:24").forEach {
            // Two scales are bound for this user before the screen opens.
            TestApp.call("POST", scales + "add", """{"bindSource":1,"bluetoothInfo":"$it"}""")
        }
        val screen = Robolectric.buildActivity(SmartEquipmentActivity::class.java).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.recycler)
        TestApp.waitForClock { list.row(1) != null }
        assertEquals("C8:00:00:00:00:24", list.row(0)!!.findViewById<TextView>(R.id.tv_bluetooth_name).text)
        list.row(0)!!.findViewById<TextView>(R.id.tv_relieve).performClick()
        val confirm = ShadowDialog.getLatestDialog()
        // Walks the confirmation dialog's layout: the content's first child holds the button row
        // as its second child, and the button is chosen by its "确定" text.
        val buttons = (confirm.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).getChildAt(1) as ViewGroup
        (0 until buttons.childCount).map { buttons.getChildAt(it) as Button }.first { it.text == "确定" }.performClick()
        // One scale left in the adapter once the unbind has gone through.
        TestApp.waitForClock { screen.bodyFatAdapter!!.data.size == 1 }
        assertEquals(listOf("C8:00:00:00:01:24"), boundScales())
    }

    @Test
    fun findEquipmentScansAndBindsANewScale() {
        TestApp.login("13900000025")
        bluetooth("C8:00:00:00:00:25")
        val screen = Robolectric.buildActivity(FindEquipmentActivity::class.java).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.recycler)
        TestApp.waitForClock { list.row(0) != null }
        assertEquals("C8:00:00:00:00:25", list.row(0)!!.findViewById<TextView>(R.id.tv_bluetooth_name).text)
        // On the scan screen the same tv_relieve view binds the found scale.
        list.row(0)!!.findViewById<TextView>(R.id.tv_relieve).performClick()
        TestApp.waitForClock { screen.isFinishing }
        assertEquals("新设备绑定成功", ShadowToast.getTextOfLatestToast())
        assertTrue(boundScales().contains("C8:00:00:00:00:25"))
    }

    @Test
    fun leavingTheScanScreenWithinTheFirstSecondStartsNoScanAfterwards() {
        TestApp.login("13900000026")
        val screen = Robolectric.buildActivity(FindEquipmentActivity::class.java).setup()
        screen.pause().stop().destroy()
        // Two seconds of main-looper time pass after destroy, past the delay the test name gives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertNull(screen.get().bindBodyFatAdapter) // the delayed start never ran
    }
}
