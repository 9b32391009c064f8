package com.zallalin.slimming.fans.address

import android.app.Activity
import android.app.AlertDialog
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.beltetra.jgcodes.values.ARouterValues
import com.zallalin.slimming.R
import com.zallalin.slimming.TestApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AddressTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { TestApp.server }
    }

    private fun serverList() = TestApp.call("GET", TestApp.server.url() + "/api/activity/myjkAddress/getMemberAddressByMemberId", null)

    private fun pick(index: Int) = shadowOf(ShadowDialog.getLatestDialog() as AlertDialog).clickOnItem(index)

    @Test
    fun addEditDeleteFromTheRoute() {
        TestApp.login("13800000047")
        val app = RuntimeEnvironment.getApplication()
        ARouter.getInstance().build(ARouterValues.CENTER_ADDRESS_LIST).navigation(app)
        val list = Robolectric.buildActivity(AddressListActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        TestApp.waitFor { list.findViewById<View>(R.id.tv_empty).visibility == View.VISIBLE }

        // Add: an empty name is refused; the region comes from the picker.
        list.findViewById<View>(R.id.tv_add).performClick()
        val addIntent = shadowOf(list).nextStartedActivity
        val add = Robolectric.buildActivity(NewAddAddressActivity::class.java, addIntent).setup().get()
        add.findViewById<View>(R.id.tv_address_save).performClick()
        assertEquals("请填写收货人", ShadowToast.getTextOfLatestToast())
        add.findViewById<EditText>(R.id.et_address_name).setText("张三")
        add.findViewById<EditText>(R.id.et_address_phone).setText("13800000047")
        add.findViewById<EditText>(R.id.et_address_details).setText("科技园1号")
        add.findViewById<View>(R.id.tv_address_region).performClick()
        TestApp.waitFor { ShadowDialog.getLatestDialog() is AlertDialog }
        pick(0); pick(0); pick(1)
        assertEquals("广东省深圳市福田区", add.findViewById<TextView>(R.id.tv_address_region).text.toString())
        add.findViewById<View>(R.id.tv_address_save).performClick()
        TestApp.waitFor { add.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(add).resultCode)
        assertTrue(serverList().contains("\"addAll\":\"广东省深圳市福田区\""))

        // The list reloads and shows the row; edit opens with its data and saves a change.
        shadowOf(list).receiveResult(addIntent, Activity.RESULT_OK, null)
        val rv = list.findViewById<RecyclerView>(R.id.recycler_addresslist)
        TestApp.waitFor { rv.adapter!!.itemCount == 1 }
        rv.measure(1080, 1920); rv.layout(0, 0, 1080, 1920)
        rv.getChildAt(0).findViewById<View>(R.id.itemtv_address_edit).performClick()
        val edit = Robolectric.buildActivity(EditAddressActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        val details = edit.findViewById<EditText>(R.id.et_address_details)
        TestApp.waitFor { details.text.toString() == "科技园1号" }
        details.setText("科技园2号")
        edit.findViewById<View>(R.id.tv_address_save).performClick()
        TestApp.waitFor { edit.isFinishing }
        assertTrue(serverList().contains("科技园2号"))

        // Delete through the confirm dialog.
        rv.getChildAt(0).findViewById<View>(R.id.itemtv_address_delete).performClick()
        val found = ArrayList<View>()
        ShadowDialog.getLatestDialog().window!!.decorView.findViewsWithText(found, "删除", View.FIND_VIEWS_WITH_TEXT)
        found.first { it is Button }.performClick()
        TestApp.waitFor { list.findViewById<View>(R.id.tv_empty).visibility == View.VISIBLE }
        assertEquals("[]", serverList().let { Regex("\"result\":(\\[.*])").find(it)!!.groupValues[1] })
    }
}
