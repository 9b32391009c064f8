/*
 * Exercises the delivery address screens against the TestApp server: list, add with validation and
 * a region picker, edit, delete, and setting a new default. Each step drives the activities'
 * views, then checks the stored addresses through serverList, which returns the raw JSON text for
 * substring and regex checks. A screen opened by another is built from the intent its shadow
 * recorded, and results go back through receiveResult, since Robolectric only records the start.
 * The second test sets a default after a delete while the default row has been scrolled off
 * screen.
 */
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
import com.google.gson.JsonParser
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
        /**
         * Runs once before the class's tests so that the server access is set up before any
         * request.
         */
        @BeforeClass @JvmStatic fun server() { TestApp.server }
    }

    private fun serverList() = TestApp.call("GET", TestApp.server.url() + "/api/activity/myjkAddress/getMemberAddressByMemberId", null)

    /**
     * Clicks item index of the newest AlertDialog; the region picker shows a new one for each
     * level.
     */
    private fun pick(index: Int) = shadowOf(ShadowDialog.getLatestDialog() as AlertDialog).clickOnItem(index)

    @Test
    fun addEditDeleteFromTheRoute() {
        TestApp.login("13800000047")
        val app = RuntimeEnvironment.getApplication()
        // The route only records a start on the application shadow; building the list from that
        // intent checks the route leads to AddressListActivity.
        ARouter.getInstance().build(ARouterValues.CENTER_ADDRESS_LIST).navigation(app)
        val list = Robolectric.buildActivity(AddressListActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // A new account has no addresses, so the empty view is expected.
        TestApp.waitFor { list.findViewById<View>(R.id.tv_empty).visibility == View.VISIBLE }

        // Add: an empty name is refused; the region comes from the picker.
        list.findViewById<View>(R.id.tv_add).performClick()
        val addIntent = shadowOf(list).nextStartedActivity
        val add = Robolectric.buildActivity(NewAddAddressActivity::class.java, addIntent).setup().get()
        // Saving with no receiver name must be refused with the toast checked next.
        add.findViewById<View>(R.id.tv_address_save).performClick()
        assertEquals("请填写收货人", ShadowToast.getTextOfLatestToast())
        add.findViewById<EditText>(R.id.et_address_name).setText("张三")
        add.findViewById<EditText>(R.id.et_address_phone).setText("13800000047")
        add.findViewById<EditText>(R.id.et_address_details).setText("科技园1号")
        add.findViewById<View>(R.id.tv_address_region).performClick()
        TestApp.waitFor { ShadowDialog.getLatestDialog() is AlertDialog }
        // Each pick answers one dialog; the indices 0, 0 and 1 choose the combined region asserted
        // next.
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
        // Without a measure and layout the adapter has items but no child views to click.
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
        // findViewsWithText also matches other views containing "删除", such as the message, so the
        // first Button is taken.
        val found = ArrayList<View>()
        ShadowDialog.getLatestDialog().window!!.decorView.findViewsWithText(found, "删除", View.FIND_VIEWS_WITH_TEXT)
        found.first { it is Button }.performClick()
        TestApp.waitFor { list.findViewById<View>(R.id.tv_empty).visibility == View.VISIBLE }
        // The regex takes the "result" array from the raw text; "[]" means no address remains.
        assertEquals("[]", serverList().let { Regex("\"result\":(\\[.*])").find(it)!!.groupValues[1] })
    }

    @Test
    fun aNewDefaultAfterADeleteWhileTheDefaultRowIsScrolledAway() {
        TestApp.login("13800000048")
        val base = TestApp.server.url() + "/api/activity/myjkAddress/"
        // Twelve addresses are saved and the id from each response kept, in creation order.
        val ids = (1..12).map {
            JsonParser.parseString(TestApp.call("POST", base + "saveMemberAddress",
                """{"memberName":"收件人$it","mobile":"13800000048","addAll":"广东省深圳市南山区","addressInfo":"${it}号"}""")).asJsonObject["id"].asString
        }
        // The last address created becomes the default.
        TestApp.call("GET", base + "defaultMemberAddress?id=${ids.last()}", null)
        val list = Robolectric.buildActivity(AddressListActivity::class.java).setup().get()
        val rv = list.findViewById<RecyclerView>(R.id.recycler_addresslist)
        TestApp.waitFor { rv.adapter!!.itemCount == 12 }
        // Scrolls to a position and lays the list out in a 300-pixel-high box, so only a few rows
        // exist as children; scrollToPosition only takes effect at layout.
        val show = { at: Int ->
            rv.scrollToPosition(at)
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY))
            rv.layout(0, 0, 1080, 300)
        }
        show(11); show(0) // the default (last) row was seen, then scrolled away
        // Row 0 is deleted; the final check expects the second address created to be the one at
        // the top afterwards.
        rv.getChildAt(0).findViewById<View>(R.id.itemtv_address_delete).performClick()
        val found = ArrayList<View>()
        ShadowDialog.getLatestDialog().window!!.decorView.findViewsWithText(found, "删除", View.FIND_VIEWS_WITH_TEXT)
        found.first { it is Button }.performClick()
        TestApp.waitFor { rv.adapter!!.itemCount == 11 }
        show(0)
        rv.getChildAt(0).findViewById<View>(R.id.layout_address_setdefault).performClick()
        TestApp.waitFor { ShadowToast.getTextOfLatestToast() == "设置默认地址成功" }
        // Matches an object whose id is followed directly by "state":1, the default flag expected
        // after the tap.
        assertTrue(serverList().contains(Regex("\\{\"id\":${ids[1]},\"state\":1")))
    }
}
