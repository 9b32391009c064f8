/*
 * Drives the weight record screen against the TestApp server. Weighings are posted over HTTP
 * first, then the activity is built and its headline figures, its list of records grouped by day
 * and its trend chart are checked. The chart's points are read by reflection from WeightPathView's
 * private "list" field, so that only the weighed (not predicted) dates are compared. The test then
 * turns one record invalid through its detail dialog and checks the stored record, the reload of
 * the chart on the month tab that stays selected, and that the day tab drops that date.
 */
package com.zallalin.slimming.fans.activity

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brasanix.tools.sp.ToolSpUtils
import com.google.gson.JsonParser
import com.zallalin.slimming.R
import com.zallalin.slimming.TestApp
import com.zallalin.slimming.bean.WeightDataBean
import com.zallalin.slimming.dialog.WeightRecordBalanceDialog
import com.zallalin.slimming.fans.activity.DayRecordActivityTest.Companion.api
import com.zallalin.slimming.fans.activity.DayRecordActivityTest.Companion.recorder
import com.zallalin.slimming.view.WeightPathView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

@RunWith(RobolectricTestRunner::class)
class WeightRecordActivityTest {
    companion object {
        /**
         * Runs once before the class's tests and only reads TestApp.server, so whatever that
         * access sets up is done before the first request.
         */
        @BeforeClass
        @JvmStatic
        fun server() {
            TestApp.server
        }
    }

    /**
     * The id must exist under this view; a missing one ends in an exception rather than an empty
     * string.
     */
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** The trend the chart shows. */
    @Suppress("UNCHECKED_CAST")
    private fun WeightPathView.shown() = WeightPathView::class.java.getDeclaredField("list").apply { isAccessible = true }
        .get(this) as List<WeightDataBean>

    /** The days the chart shows as weighed (not predicted). */
    private fun WeightPathView.weighed() = shown().filter { !it.predictFlag }.map { it.reduceDate }

    @Test
    fun theNewestWeighingTrendAndDaysShowAndARecordCanBeMadeInvalid() {
        recorder("13900002001")
        // Sex and age go into preferences before the screen is built; the state labels asserted
        // below are the ones expected with these values.
        ToolSpUtils.setString("SEX", "1")
        ToolSpUtils.setString("AGE", "35")
        val insert = api + "myjkUserdataUserWeightRecord/insertUserWeightRecord"
        // Three manual weighings (inputType 0) at 08:00 on three past days; for example, 6L to
        // 69.8 posts 69.8 kg measured six days before today.
        for ((days, kg) in listOf(6L to 69.8, 4L to 69.1, 2L to 68.7))
            TestApp.call("POST", insert, """{"weight":$kg,"inputType":0,"measureTime":"${LocalDate.now().minusDays(days)} 08:00"}""")
        // The "yyyy-MM-dd HH:mm" text is also the expected source of the header time checked
        // below.
        val now = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"))
        // Today's scale reading (inputType 1) is the newest, so the header must show 68.2 and the
        // figures posted with it.
        TestApp.call("POST", insert, """{"weight":68.2,"inputType":1,"bmi":"25.0","axungeRate":"33.5","muscleRate":"32.0",
            "muscleQuantity":"21.8","waterRate":"50.1","boneWeight":"2.4","metabolismRate":"1350","visceraAxunge":"6",
            "subcutaneousAxungeRate":"28.0","proteinRate":"15.2","bodyAge":"36","fatLevel":"0.15","measureTime":"$now"}""")

        val a = Robolectric.buildActivity(WeightRecordActivity::class.java).setup().get()
        val screen = a.window.decorView
        val list = a.findViewById<RecyclerView>(R.id.rv_weight_record)
        // Each weighing falls on a different day, so four list entries and the 68.2 header mean
        // everything has loaded.
        TestApp.waitFor { screen.text(R.id.tv_weight_num) == "68.2" && a.weightRecordAdapter.data.size == 4 }
        assertEquals(listOf("25.0", "偏胖", "33.5", "偏高", "32.0", "标准"), listOf(R.id.tv_bmi_num, R.id.tv_bmi_state,
            R.id.tv_body_fat_num, R.id.tv_body_fat_state, R.id.tv_bone_num, R.id.tv_bone_state).map { screen.text(it) })
        // substring(5, 7) is the month, substring(8, 10) the day and substring(10) is " HH:mm"
        // with its leading space, giving "MM月dd日 HH:mm".
        assertEquals(now.substring(5, 7) + "月" + now.substring(8, 10) + "日" + now.substring(10), screen.text(R.id.tv_time))
        // Oldest first, which is the order the chart's weighed points are compared in.
        val days = listOf(6L, 4L, 2L, 0L).map { LocalDate.now().minusDays(it).toString() }
        assertTrue(TestApp.texts(list).containsAll(days + listOf("69.8", "69.1", "68.7", "68.2", "70")))

        val chart = a.findViewById<WeightPathView>(R.id.weightPathView)
        a.findViewById<View>(R.id.tv_day).performClick()
        // On the day tab the chart must show exactly the four weighing dates.
        TestApp.waitFor { chart.weighed() == days }
        Thread.sleep(510) // taps closer than 500 ms are ignored
        a.findViewById<View>(R.id.tv_month).performClick()
        // On the month tab every weighed point is dated on the first of a month.
        TestApp.waitFor { chart.weighed().all { it.endsWith("-01") } && chart.weighed().isNotEmpty() }
        val months = chart.weighed()

        // the 69.1 kg record four days ago opens its detail, which turns it invalid
        val records = (0 until list.childCount).map { list.getChildAt(it).findViewById<ViewGroup>(R.id.ll_content) }
            .flatMap { day -> (0 until day.childCount).map { day.getChildAt(it) } }
        Thread.sleep(510) // taps closer than 500 ms are ignored
        records.first { TestApp.texts(it).contains("69.1") }.performClick()
        TestApp.waitFor { ShadowDialog.getLatestDialog() is WeightRecordBalanceDialog }
        val detail = ShadowDialog.getLatestDialog() as WeightRecordBalanceDialog
        // This opens a confirmation dialog, which becomes the latest dialog and is confirmed two
        // lines below.
        TestApp.click(detail.window!!.decorView, "置为无效")
        // The list object is captured before confirming; the wait below looks for a different
        // object (!==), which shows the chart was given new data.
        val before = chart.shown()
        TestApp.click(ShadowDialog.getLatestDialog().window!!.decorView, "确定")
        TestApp.waitFor { !detail.isShowing && TestApp.texts(list).contains("无效") }
        TestApp.waitFor { chart.shown() !== before }
        assertEquals(months, chart.weighed()) // the month tab stays highlighted, so its trend reloads
        // Each page entry holds a recordList; these are flattened and the 69.1 kg record is
        // picked, whose dataStatus must now be "0".
        val stored = JsonParser.parseString(TestApp.call("GET", api + "myjkUserdataUserWeightRecord/pageUserWeightRecords?pageNo=1&pageSize=20", null))
            .asJsonArray.flatMap { it.asJsonObject["recordList"].asJsonArray }.map { it.asJsonObject }.first { it["weight"].asString == "69.1" }
        assertEquals("0", stored["dataStatus"].asString)
        Thread.sleep(510)
        a.findViewById<View>(R.id.tv_day).performClick()
        // days[1] is the date four days ago, the day of the invalid record.
        TestApp.waitFor { chart.weighed() == days - days[1] }
    }
}
