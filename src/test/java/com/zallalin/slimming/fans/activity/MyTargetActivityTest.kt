/*
 * Exercises the goal screen for a user going from 80 to 70 kg, with one weigh-in at 77 and one day
 * of food and sport. It checks the progress figures, the supervision counts, and that the weight
 * chart holds the server's trend dates for week and month. It then checks the share card and the
 * change flow, which must confirm before opening the questionnaire. dates reads the chart's
 * private list field by reflection, and trend asks the server for the expected dates.
 */
package com.zallalin.slimming.fans.activity

import android.view.View
import android.widget.TextView
import com.google.gson.JsonParser
import com.zallalin.slimming.R
import com.zallalin.slimming.TestApp
import com.zallalin.slimming.activity.FillHealthActivity
import com.zallalin.slimming.bean.WeightDataBean
import com.zallalin.slimming.dialog.CancelSureDialog
import com.zallalin.slimming.dialog.MyTargetDialog
import com.zallalin.slimming.fans.activity.ZmssMainActivityTest.Companion.userWithGoal
import com.zallalin.slimming.view.SmtTitleBar
import com.zallalin.slimming.view.WeightPathView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MyTargetActivityTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { TestApp.server }
    }

    private val app get() = RuntimeEnvironment.getApplication()
    private val api get() = TestApp.server.url() + "/api/health/"

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** The dates the chart holds, and the server's trend of [type] (1 week, 3 month). */
    @Suppress("UNCHECKED_CAST")
    private fun WeightPathView.dates() = (WeightPathView::class.java.getDeclaredField("list").apply { isAccessible = true }
        .get(this) as List<WeightDataBean>).map { it.reduceDate }

    /**
     * Type 1 is the week trend the chart shows first and 3 the month one behind tv_month; only
     * reduceDate is compared.
     */
    private fun trend(type: Int) = JsonParser.parseString(TestApp.call("GET", api + "myjkUserdataUserGoal/weightTrend?type=$type", null))
        .asJsonArray.map { it.asJsonObject["reduceDate"].asString }

    @Test
    fun progressSupervisionAndTrendShow_shareOpensTheCard_changeAsksThenReopensTheQuestionnaire() {
        userWithGoal("13900002701", 80.0, 70.0)
        // A weigh-in at 77 kg puts 3 of the 10 kg to lose behind, the 30% loss progress asserted
        // below.
        TestApp.call("POST", api + "myjkUserdataUserWeightRecord/insertUserWeightRecord", """{"weight":"77","inputType":0}""")
        // A day of meals and of sport to supervise.
        val food = TestApp.server.addFood("牛肉面", 150.0, "0", "主食", "2", "")
        val swim = TestApp.server.addSport("游泳", 600.0, "2", "有氧", "")
        // One food and one sport record give the supervision counts of 1 and 1 asserted below.
        TestApp.call("POST", api + "myjkUserdataUserDietRecord/insertUserDietRecord",
            """{"dietType":1,"totalCalories":0,"inputType":0,"userDietDetailReq":[{"foodId":"$food","unitId":"","foodNumber":200,"ingestionHeat":0}]}""")
        TestApp.call("POST", api + "myjkUserdataUserSportRecord/insertSportRecord", """{"inputType":0,"userSportDetailReq":[{"sportId":"$swim","sportDuratio":30}]}""")
        val a = Robolectric.buildActivity(MyTargetActivity::class.java).setup().get()
        val root = a.window.decorView
        val chart = a.findViewById<WeightPathView>(R.id.weightPathView)
        // Waiting on a supervision field, a target field and the chart makes sure every load has
        // landed before the asserts.
        TestApp.waitForClock { root.text(R.id.tv_overseer_weight_num) == "3" && root.text(R.id.tv_target_weight_num) == "70" && chart.dates().isNotEmpty() }
        // On the goal's first day time progress is 0%, so 30% weight progress is ahead of time,
        // matching the message.
        assertEquals(listOf("80", "77", "70", "30%", "0%", "减重进度领先于时间，继续保持！", "1", "1"), listOf(R.id.tv_begin_weight,
            R.id.tv_current_weight, R.id.tv_plan_day, R.id.tv_loss_weight_progress, R.id.tv_time_progress, R.id.tv_progress_result,
            R.id.tv_overseer_food_num, R.id.tv_overseer_exercise_num).map { root.text(it) })
        assertEquals(trend(1), chart.dates())
        a.findViewById<View>(R.id.tv_month).performClick()
        // Tapping tv_month reloads the chart, so the wait compares against the month trend.
        TestApp.waitForClock { chart.dates() == trend(3) }

        a.findViewById<View>(R.id.tv_circle_flag).performClick()
        val card = ShadowDialog.getLatestDialog() as MyTargetDialog
        // The card's title counts the flag day, day 1 for a goal set today.
        assertEquals(listOf("我的减重flag第1天", "70", "80"), listOf(R.id.tv_target_title, R.id.tv_target_weight_num, R.id.tv_begin_weight)
            .map { card.window!!.decorView.text(it) })
        card.dismiss()

        // The menu's "change" asks first; cancelling opens nothing, confirming opens the questionnaire at step 1.
        a.findViewById<SmtTitleBar>(R.id.title_layout).ivMenu1.performClick()
        // The menu appears as a popup window, read through the application's shadow.
        shadowOf(app).latestPopupWindow.contentView.findViewById<View>(R.id.tv_pop_change).performClick()
        val ask = ShadowDialog.getLatestDialog() as CancelSureDialog
        assertEquals("调整减重目标将会开始新的计划周期 \n确定要调整吗？", ask.window!!.decorView.text(R.id.tv_title))
        ask.findViewById<View>(R.id.tv_cancel).performClick()
        // Cancelling must start nothing, so no intent is queued.
        assertNull(shadowOf(app).nextStartedActivity)
        // The edit icon leads to the same confirmation, accepted here with tv_sure.
        a.findViewById<View>(R.id.iv_target_edit).performClick()
        (ShadowDialog.getLatestDialog() as CancelSureDialog).findViewById<View>(R.id.tv_sure).performClick()
        val fill = shadowOf(app).nextStartedActivity
        assertEquals(FillHealthActivity::class.java.name, fill.component!!.className)
        assertEquals("extra", fill.getStringExtra("type"))
    }
}
