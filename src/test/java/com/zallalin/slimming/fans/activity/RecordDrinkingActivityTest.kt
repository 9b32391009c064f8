/*
 * Checks the water screen for a 70 kg user. The target and remaining amount start at 2100 ml, with
 * the ruler at 200 ml. A ruler drag picks another amount, and adding it must lower the remaining
 * amount, reset the ruler, and appear both on the server and in the day diary. drag builds a slow
 * sequence of touch events so the ruler stops near where the finger leaves.
 */
package com.zallalin.slimming.fans.activity

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.google.gson.JsonParser
import com.zallalin.slimming.R
import com.zallalin.slimming.TestApp
import com.zallalin.slimming.fans.activity.DayRecordActivityTest.Companion.api
import com.zallalin.slimming.fans.activity.DayRecordActivityTest.Companion.diary
import com.zallalin.slimming.fans.activity.DayRecordActivityTest.Companion.recorder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RecordDrinkingActivityTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            TestApp.server
        }
    }

    private fun RecordDrinkingActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** A slow drag of the ruler by [dx] pixels, so it stops where the finger leaves it. */
    private fun drag(ruler: View, dx: Int) {
        // All events share down time t; the moves are spaced 100 ms over one second.
        val t = SystemClock.uptimeMillis()
        val x = ruler.width / 2f
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10f, 0))
        for (i in 1..10) ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, x + dx * i / 10f, 10f, 0))
        // A final move long after the last, at the same position, leaves no speed, so the release
        // does not fling.
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + 3000, MotionEvent.ACTION_MOVE, x + dx, 10f, 0))
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + 3000, MotionEvent.ACTION_UP, x + dx, 10f, 0))
    }

    @Test
    fun anAmountPickedOnTheRulerIsRecordedAndTheDiaryShowsIt() {
        recorder("13900001801") // 70 kg: 30 ml a kilogram is 2100 ml a day
        val a = Robolectric.buildActivity(RecordDrinkingActivity::class.java).setup().get()
        TestApp.waitFor { a.text(R.id.tv_target) == "您的饮水目标2100ml" }
        assertEquals("2100", a.text(R.id.tv_num))
        assertEquals("200", a.text(R.id.tv_ruler_num))

        drag(a.findViewById(R.id.horizontal_bottom_scale_view), -200)
        TestApp.waitFor { a.text(R.id.tv_ruler_num) != "200" }
        // The picked amount depends on the ruler's scale, so it is read back; assertNotEquals
        // below shows the drag moved it.
        val ml = a.text(R.id.tv_ruler_num).toInt()
        a.findViewById<View>(R.id.iv_add_drinking).performClick()
        // Remaining is target minus the added amount: 300 ml picked leaves 2100 − 300 = 1800.
        TestApp.waitFor { a.text(R.id.tv_num) == "${2100 - ml}" }
        // After adding, the ruler returns to its 200 ml default.
        assertEquals("200", a.text(R.id.tv_ruler_num))

        val drunk = JsonParser.parseString(TestApp.call("GET", api + "myjkUserdataUserDrinkRecord/getUserDrinkRecord", null))
        assertEquals(ml, drunk.asJsonObject["waterTotalMl"].asInt)
        assertNotEquals(200, ml)
        assertTrue(TestApp.texts(diary().findViewById(R.id.recycler)).contains("${ml}ml"))
    }
}
