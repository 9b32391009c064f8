/*
 * Covers the day diary. The companion's helpers are also used by other test classes: recorder
 * signs in a user with a goal, eat posts a meal, and diary opens DayRecordActivity and waits for
 * its record. The first test seeds a lunch, a swim and 500 ml of water on the server. It then
 * checks the totals, the rows, stepping between days, the WeChat share of the diet card and the
 * buttons that open the record screens. The second test checks that stepping stops thirty days
 * back and at today, each time with a toast.
 */
package com.zallalin.slimming.fans.activity

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.brasanix.tools.sp.ToolSpUtils
import com.google.gson.JsonParser
import com.umeng.socialize.ShareAction
import com.umeng.socialize.bean.SHARE_MEDIA
import com.zallalin.slimming.R
import com.zallalin.slimming.TestApp
import com.zallalin.slimming.dialog.DietRecordDialog
import com.zallalin.slimming.record.RecordFoodExerciseActivity
import com.zallalin.slimming.utils.NumberUtils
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
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class DayRecordActivityTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            TestApp.server
        }

        /**
         * Base of the health API; callers append the endpoint path.
         */
        val api get() = TestApp.server.url() + "/api/health/"

        /** A woman of 70 kg, 165 cm, born 1990 with a goal of 65 kg, signed in, the target known to the app as home stores it. */
        fun recorder(phone: String) {
            TestApp.login(phone)
            TestApp.call("POST", api + "myjkUserdataUserGoal/createGoal", """{"birthday":"1990-05-01","currentWeight":70,"targetWeight":65,
                "sex":1,"height":165,"expectWeek":10,"weightPreference":"2","sportPreference":"2"}""")
            ToolSpUtils.setMark("TARGET", true)
        }

        /** Records today's meal (0-3) on the server: foods by id with their amounts in base units. */
        fun eat(meal: Int, vararg foods: Pair<String, Int>) = TestApp.call("POST", api + "myjkUserdataUserDietRecord/insertUserDietRecord",
            """{"dietType":$meal,"userDietDetailReq":[${foods.joinToString { """{"foodId":"${it.first}","foodNumber":${it.second}}""" }}]}""")

        /** The diary of [date] (today if null), once its record arrived. */
        fun diary(date: String? = null): DayRecordActivity {
            val app = RuntimeEnvironment.getApplication()
            // With date null the screen opens on today, as the first test's title check shows.
            val a = Robolectric.buildActivity(DayRecordActivity::class.java,
                Intent(app, DayRecordActivity::class.java).putExtra("day_record_date", date)).setup().get()
            // mDayRecordBean stays null until the day's record is fetched, so reads after this see
            // loaded data.
            TestApp.waitFor { a.mDayRecordBean != null }
            return a
        }
    }

    private fun DayRecordActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Each call removes the intent it returns, so consecutive calls see consecutive starts.
     */
    private fun started() = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    @Test
    fun theDayShowsMealsSportAndWaterAgainstTheThresholdStepsByDayAndOpensTheRecords() {
        recorder("13900001501")
        // Meal 1 is the lunch the rows show; 200 base units of a food at 116 come to 232 kcal.
        eat(1, TestApp.server.addFood("杂粮饭", 116.0, "0", "主食", "1", "") to 200)
        val swim = TestApp.server.addSport("游泳", 480.0, "2", "户外", "")
        // 15 minutes of a sport at 480 gives 480 × 15 / 60 = 120 kcal, the burnt figure the rows
        // show.
        TestApp.call("POST", api + "myjkUserdataUserSportRecord/insertSportRecord", """{"userSportDetailReq":[{"sportId":"$swim","sportDuratio":15}]}""")
        TestApp.call("POST", api + "myjkUserdataUserDrinkRecord/insertUserDrinkRecord", """{"drinkWater":500,"drinkUint":0}""")
        // The threshold comes from the server and is compared after formatting with
        // NumberUtils.getHandleNumber.
        val threshold = JsonParser.parseString(TestApp.call("GET", api + "myjkUserdataUserGoal/dailyRecord?date=${LocalDate.now()}", null))
            .asJsonObject["heatThreshold"].asString

        val a = diary()
        assertEquals("今天", a.text(R.id.tv_date))
        assertEquals("112", a.text(R.id.tv_weight)) // 232 kcal eaten less 120 burnt
        assertEquals(NumberUtils.getHandleNumber(threshold), a.text(R.id.tv_target_weight))
        val rows = TestApp.texts(a.findViewById(R.id.recycler))
        // containsAll ignores order and extra rows; the row list is the failure message so a miss
        // shows what was rendered.
        assertTrue(rows.toString(), rows.containsAll(listOf("暂无早餐记录", "午餐", "杂粮饭", "200克", "232千卡", "您很棒 没有额外加餐",
            "游泳", "15分钟", "120千卡", "喝水", "500ml")))

        a.findViewById<View>(R.id.iv_left).performClick()
        // Past days show mTitleDate without its year and dash, hence substring(5).
        TestApp.waitFor { a.mTitleDate == LocalDate.now().minusDays(1).toString() }
        assertEquals(a.mTitleDate.substring(5), a.text(R.id.tv_date))
        assertTrue(TestApp.texts(a.findViewById(R.id.recycler)).contains("暂无午餐记录"))
        a.findViewById<View>(R.id.iv_right).performClick()
        TestApp.waitFor { a.text(R.id.tv_date) == "今天" }

        // The day's diet card: WeChat shares once the big QR picture has loaded (Glide).
        a.findViewById<View>(R.id.iv_title_right).performClick()
        val card = ShadowDialog.getLatestDialog() as DietRecordDialog
        TestApp.waitFor { card.mShareQrImageUrl != null }
        // Clearing lastShare stops the wait from passing on a share left by an earlier test.
        ShareAction.lastShare = null
        card.findViewById<View>(R.id.iv_share_wechat).performClick()
        TestApp.waitFor { ShareAction.lastShare?.platform == SHARE_MEDIA.WEIXIN }
        card.dismiss()

        a.findViewById<View>(R.id.view_eat).performClick()
        // view_eat is tapped first; ll_center then starts the food record screen with meal type
        // record_launch.
        a.findViewById<View>(R.id.ll_center).performClick()
        val add = started()
        assertEquals(RecordFoodExerciseActivity::class.java.name, add.component!!.className)
        assertEquals("record_launch", add.getStringExtra("record_meal_type"))
        a.findViewById<View>(R.id.view_exercise).performClick()
        assertEquals("record_sport", started().getStringExtra("type"))
        a.findViewById<View>(R.id.view_drinking).performClick()
        assertEquals(RecordDrinkingActivity::class.java.name, started().component!!.className)
    }

    @Test
    fun stepsBackStopThirtyDaysAgoAndForwardStopsToday() {
        recorder("13900001502")
        // Opening 29 days back leaves exactly one allowed step back, to day 30.
        val a = diary(LocalDate.now().minusDays(29).toString())
        a.findViewById<View>(R.id.iv_left).performClick()
        TestApp.waitFor { a.mTitleDate == LocalDate.now().minusDays(30).toString() }
        // Going past 30 days keeps the date and only shows the limit toast, as the next two
        // asserts check.
        a.findViewById<View>(R.id.iv_left).performClick()
        assertEquals("最多可查询30日内数据", ShadowToast.getTextOfLatestToast())
        assertEquals(LocalDate.now().minusDays(30).toString(), a.mTitleDate)

        // On today a step forward is refused with a toast.
        diary().findViewById<View>(R.id.iv_right).performClick()
        assertEquals("当前已经是最新一天", ShadowToast.getTextOfLatestToast())
    }
}
