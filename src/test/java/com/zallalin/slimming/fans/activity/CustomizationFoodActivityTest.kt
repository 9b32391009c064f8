/*
 * Checks the plan screen in its two modes against the test server. In plan mode, each day tab's
 * sports must match the server's sport plan for that weekday. Recording from there opens
 * RecordFoodExerciseActivity, whose sync and complete steps must leave today's daily record with
 * the planned sports. In food mode, the current tab's meals must match the diet plan, and the same
 * button leads to DayRecordActivity. open builds the screen and waits for its tabs, planned asks
 * the server for the expected names, and record taps the button after the debounce interval.
 */
package com.zallalin.slimming.fans.activity

import android.content.Intent
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.google.gson.JsonParser
import com.zallalin.slimming.R
import com.zallalin.slimming.TestApp
import com.zallalin.slimming.fans.activity.ZmssMainActivityTest.Companion.userWithGoal
import com.zallalin.slimming.fans.adapter.CircleItemAdapter
import com.zallalin.slimming.fans.fragment.ExercisePlanFragment
import com.zallalin.slimming.fans.fragment.MealParticularsFragment
import com.zallalin.slimming.record.RecordFoodExerciseActivity
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.DayOfWeek
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class CustomizationFoodActivityTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { TestApp.server }
    }

    private val app get() = RuntimeEnvironment.getApplication()

    /** Opens the plan screen for [type], waits for its week of tabs; returns it with the tab pages. */
    private fun open(type: String): Pair<CustomizationFoodActivity, ViewPager> {
        // The type extra picks the mode; these tests pass plan and food.
        val a = Robolectric.buildActivity(CustomizationFoodActivity::class.java,
            Intent(app, CustomizationFoodActivity::class.java).putExtra("type", type)).setup().get()
        val pager = a.findViewById<ViewPager>(R.id.view_page)
        // Tabs arrive asynchronously; seven pages, one per weekday, must load, and the current one
        // must be titled for today.
        TestApp.waitForClock { pager.adapter?.count == 7 }
        assertEquals("今天", pager.adapter!!.getPageTitle(pager.currentItem))
        return a to pager
    }

    /** The names in [lists] of the server's plan [path] for the day of tab [tab] (Monday first). */
    private fun planned(path: String, tab: Int, vararg lists: String): List<String> {
        // Tabs count from this week's Monday: tab 2 is Monday plus two days, that week's
        // Wednesday, sent as the date.
        val day = LocalDate.now().with(DayOfWeek.MONDAY).plusDays(tab.toLong())
        val o = JsonParser.parseString(TestApp.call("GET", TestApp.server.url() + "/api/health/$path?date=$day", null)).asJsonObject
        // Sport lists hold sportName and meal lists foodName; the names of all requested lists are
        // joined in the given order.
        return lists.flatMap { l -> o[l].asJsonArray.map { it.asJsonObject[if (l == "sports") "sportName" else "foodName"].asString } }
    }

    private fun record(a: CustomizationFoodActivity): Intent {
        Thread.sleep(510) // taps closer than 500 ms are ignored
        a.findViewById<View>(R.id.tv_skip).performClick()
        // nextStartedActivity removes the intent it returns, so each call sees the next start.
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun eachDayTabShowsThatDaysPlanAndTheDaysSportsAreRecordedFromIt() {
        val s = TestApp.server
        listOf("糙米饭", "清蒸鲈鱼", "凉拌菠菜").forEach { s.addFood(it, 110.0, "0", "家常", "1", "") }
        listOf("跳绳", "爬楼梯").forEach { s.addSport(it, 480.0, "2", "有氧", "") }
        userWithGoal("13900002601", 75.0, 68.0)

        val (a, pager) = open("plan")
        // Checks today's tab and the next; modulo 7 makes Sunday, tab 6, go on to Monday, tab 0.
        for (tab in listOf(pager.currentItem, (pager.currentItem + 1) % 7)) {
            pager.currentItem = tab
            val f = (pager.adapter as CircleItemAdapter).getItem(tab) as ExercisePlanFragment
            // Each tab's fragment loads its own plan; the wait ends once its adapter holds data.
            TestApp.waitForClock { f.exercisePlanAdapter?.data?.isNotEmpty() == true }
            assertEquals(planned("myjkDietsportSportPlan/sportPlan", tab, "sports"), f.exercisePlanAdapter!!.data[0].sports.map { it.sportName })
        }
        val sport = record(a)
        assertEquals(RecordFoodExerciseActivity::class.java.name, sport.component!!.className)
        assertEquals("record_sport", sport.getStringExtra("type"))
        // There the plan's sports are taken over ("同步") and recorded.
        val r = Robolectric.buildActivity(RecordFoodExerciseActivity::class.java, sport).setup().get()
        TestApp.waitFor { r.findViewById<View>(R.id.cl_synchro_layout).visibility == View.VISIBLE }
        // Each pair is a button and the condition that shows its effect: syncing fills dataList,
        // completing finishes the activity; each tap waits past the 500 ms debounce.
        for ((id, done) in listOf(R.id.tv_synchro to { r.dataList.isNotEmpty() }, R.id.tv_complete to { r.isFinishing })) {
            Thread.sleep(510)
            r.findViewById<View>(id).performClick()
            TestApp.waitFor(cond = done)
        }
        val today = JsonParser.parseString(TestApp.call("GET", TestApp.server.url() + "/api/health/myjkUserdataUserGoal/dailyRecord?date=" + LocalDate.now(), null))
        // dayOfWeek.value is 1 for Monday, so subtracting 1 gives the tab index planned expects.
        assertEquals(planned("myjkDietsportSportPlan/sportPlan", LocalDate.now().dayOfWeek.value - 1, "sports"),
            today.asJsonObject["sports"].asJsonArray.map { it.asJsonObject["sportName"].asString })

        val (b, days) = open("food")
        val f = (days.adapter as CircleItemAdapter).getItem(days.currentItem) as MealParticularsFragment
        TestApp.waitForClock { f.oneEarlyAdapter?.data?.isNotEmpty() == true }
        // The meal lists are flattened breakfast, lunch, dinner, the order planned joins them in.
        assertEquals(planned("myjkDietsportDietPlan/dietPlan", days.currentItem, "breakfastFoods", "lunchFoods", "dinnerFoods"),
            f.oneEarlyAdapter!!.data.flatten().map { it.foodName })
        assertEquals(DayRecordActivity::class.java.name, record(b).component!!.className)
    }
}
