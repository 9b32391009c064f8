/*
 * Drives the record screen for breakfast or lunch in Robolectric against TestApp's server: foods
 * are put on the server, eaten at dinner so the often tab lists them, then picked into the basket
 * through the amount dialog. pick is the shared path: it switches the ViewPager, waits for the
 * matching AddRecordFragment to load, scrolls the row into view and taps it, then hands back the
 * dialog that opened. The tests then check the basket count and calorie total in the bottom bar,
 * what the completed record shows in the diary, and how the keypad, the unit picker, the favourite
 * star and the basket limit act.
 */
package com.zallalin.slimming.record

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.gson.Gson
import com.zallalin.slimming.R
import com.zallalin.slimming.TestApp
import com.zallalin.slimming.bean.SelectBean
import com.zallalin.slimming.dialog.UpdateFoodExerciseDialog
import com.zallalin.slimming.fans.activity.DayRecordActivityTest.Companion.diary
import com.zallalin.slimming.fans.activity.DayRecordActivityTest.Companion.eat
import com.zallalin.slimming.fans.activity.DayRecordActivityTest.Companion.recorder
import com.zallalin.slimming.record.fragment.AddRecordFragment
import com.zallalin.slimming.view.HorizontalCenterPicker
import org.greenrobot.eventbus.EventBus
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
class RecordFoodExerciseActivityTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            // Reads TestApp.server once before any test, so the server exists before the first
            // screen is built and sends requests to it.
            TestApp.server
        }
    }

    /**
     * Starts the screen in food mode for the given meal key; setup() takes it through create,
     * start and resume, so its fragments and views exist when the test uses them.
     */
    private fun open(meal: String) = Robolectric.buildActivity(RecordFoodExerciseActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), RecordFoodExerciseActivity::class.java)
            .putExtra("type", "record_food").putExtra("record_meal_type", meal)).setup().get()

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** Shows tab [tab] (0 common, 1 often, 2 favourites) and taps the food [name] in it; returns the amount dialog. */
    private fun pick(a: RecordFoodExerciseActivity, tab: Int, name: String): UpdateFoodExerciseDialog {
        a.findViewById<ViewPager>(R.id.view_page).currentItem = tab
        // The fragment list is indexed the same way as the pager's tabs, so the tab number picks
        // its AddRecordFragment.
        val f = a.fragments[tab] as AddRecordFragment
        // The list fills from a server request that finishes later, so the index lookup below only
        // makes sense once the name is present.
        TestApp.waitFor { f.addRecordAdapter.data.any { it.foodName == name } }
        val list = f.requireView().findViewById<RecyclerView>(R.id.recycler)
        val i = f.addRecordAdapter.data.indexOfFirst { it.foodName == name }
        // Scrolling and then idling the main looper lays out the row, so
        // findViewHolderForAdapterPosition returns a holder instead of null.
        list.scrollToPosition(i)
        shadowOf(a.mainLooper).idle()
        Thread.sleep(510) // taps closer than 500 ms are ignored
        list.findViewHolderForAdapterPosition(i)!!.itemView.performClick()
        // Tapping a row opens the amount dialog, so the most recent dialog is the one for this
        // food.
        return ShadowDialog.getLatestDialog() as UpdateFoodExerciseDialog
    }

    @Test
    fun foodsPickedIntoTheBasketAreSubmittedAndTheDiaryShowsThem() {
        // A phone number no other test uses, so foods and records from other tests do not show up
        // in this account's lists.
        recorder("13900001601")
        val oats = TestApp.server.addFood("燕麦片", 367.0, "0", "谷物", "1", "")
        val milk = TestApp.server.addFood("低脂牛奶", 42.0, "2", "乳制品", "1", "")
        eat(2, oats to 50, milk to 250) // eaten at dinner: the often tab offers them

        val a = open("record_breakfast")
        for (name in listOf("燕麦片", "低脂牛奶")) pick(a, 1, name).findViewById<View>(R.id.tv_sure).performClick()
        val bar = a.window.decorView
        assertEquals("2", bar.text(R.id.tv_num))
        // The dialog opens at an amount of 100, so each food adds its per-100 value: 367 + 42 =
        // 409.
        assertEquals("早餐(409千卡)", bar.text(R.id.tv_type)) // 100 g of oats and 100 ml of milk
        // The complete tap needs the same 500 ms gap after the last confirm tap.
        Thread.sleep(510)
        a.findViewById<View>(R.id.tv_complete).performClick()
        TestApp.waitFor { a.isFinishing }

        val rows = TestApp.texts(diary().findViewById(R.id.recycler))
        // The diary lists the new breakfast with its total and amounts, while the earlier dinner
        // is still there.
        assertTrue(rows.toString(), rows.containsAll(listOf("早餐", "409千卡", "燕麦片", "100克", "低脂牛奶", "100毫升", "晚餐")))
    }

    @Test
    fun theKeypadSetsAmountAndUnitAndTheStarMakesAFavourite() {
        recorder("13900001701")
        val noodles = TestApp.server.addFood("荞麦面", 110.0, "0", "主食", "2", "")
        TestApp.server.addFoodUnit(noodles, "碗", 200.0)
        eat(2, noodles to 150)

        val a = open("record_breakfast")
        val d = pick(a, 1, "荞麦面")
        val root = d.window!!.decorView
        // A food opens at an amount of 100 in its first unit.
        assertEquals("100", root.text(R.id.edit))
        d.findViewById<HorizontalCenterPicker>(R.id.achs_test).setCurrentIndex(1)
        // Index 1 is the bowl unit of 200 g added above; picking it shows its gram weight and
        // resets the amount to 1.
        assertEquals("约200克", root.text(R.id.tv_unit_num))
        assertEquals("1", root.text(R.id.edit))
        for (key in listOf("2", ".", "5")) TestApp.click(d.findViewById(R.id.keyboardview), key)
        assertEquals("2.5", root.text(R.id.edit))
        // 2.5 bowls × 200 g = 500 g, and at 110 per 100 g that is 550.
        assertEquals("+550千卡", root.text(R.id.tv_energy))

        d.findViewById<View>(R.id.iv_collect).performClick()
        // The star sends a request, and the bean's code turns "1" only once the server has
        // answered.
        TestApp.waitFor { d.mSelectBean!!.code == "1" }
        d.findViewById<View>(R.id.tv_sure).performClick()
        // The basket keeps the amount and unit chosen in the dialog, not the 100 g default.
        assertEquals(2.5f, a.dataList[0].selectNum, 0f)
        assertEquals("碗", a.dataList[0].selectUnit)
        assertEquals("早餐(550千卡)", a.window.decorView.text(R.id.tv_type))
        // pick waits until the food is listed and then taps it, so it only returns if the
        // favourites tab now holds the food.
        pick(a, 2, "荞麦面") // the favourites tab now holds it
    }

    @Test
    fun anAmountMustBeAWholeNonZeroNumberAndTheBasketHoldsFifty() {
        recorder("13900001702")
        val bread = TestApp.server.addFood("全麦面包", 246.0, "0", "主食", "1", "")
        eat(2, bread to 50)
        val a = open("record_lunch")
        val d = pick(a, 1, "全麦面包")
        val pad = d.findViewById<View>(R.id.keyboardview)
        val amount = d.findViewById<EditText>(R.id.edit)
        amount.text.replace(0, amount.length(), "123456789012") // a pasted long number is refused
        // The replace is turned down and the edit keeps its earlier "100".
        assertEquals("100", amount.text.toString())
        // After three deletes the confirm tap below is refused with the zero message.
        repeat(3) { TestApp.click(pad, "删除") }
        d.findViewById<View>(R.id.tv_sure).performClick()
        // The dialog stays open while each of the three refusals is shown as a toast: zero, a bare
        // decimal point, and empty input.
        assertEquals("不能为0，请重新输入", ShadowToast.getTextOfLatestToast())
        TestApp.click(pad, ".")
        d.findViewById<View>(R.id.tv_sure).performClick()
        assertEquals("输入格式有误", ShadowToast.getTextOfLatestToast())
        d.findViewById<EditText>(R.id.edit).setText("")
        d.findViewById<View>(R.id.tv_sure).performClick()
        assertEquals("请输入", ShadowToast.getTextOfLatestToast())
        assertTrue(d.isShowing)

        // items come in as the search screen sends them; the 51st is refused
        for (i in 1..51) EventBus.getDefault().post(Gson().fromJson("""{"id":"basket$i","foodName":"食物$i","selectHeatCount":1}""", SelectBean::class.java))
        // The list size and the bar count both stop at 50, and the limit toast is shown.
        assertEquals(50, a.dataList.size)
        assertEquals("50", a.window.decorView.text(R.id.tv_num))
        assertEquals("每餐最多支持添加50种食物", ShadowToast.getTextOfLatestToast())
    }
}
