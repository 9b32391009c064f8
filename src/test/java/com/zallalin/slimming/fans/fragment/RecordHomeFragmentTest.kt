/*
 * Exercises the home record fragment of the main screen against the TestApp server: the dashboard
 * for two users, the redirect when no goal exists, banners and icons from server records with
 * their jumps, the day's recipe and sport cards, and the step counter. Data is seeded over HTTP
 * through get and weigh or through server helpers before home() builds a new main screen. Expected
 * card contents are often read from the same server, so the cards are compared with what the
 * server planned. The step test feeds a shadow step-counter sensor and uses the "startTimer" and
 * "startStep" preferences to check per-day baselines and the upload when the screen stops.
 */
package com.zallalin.slimming.fans.fragment

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brasanix.tools.sp.ToolSpUtils
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.youth.banner.Banner
import com.zallalin.slimming.R
import com.zallalin.slimming.TestApp
import com.zallalin.slimming.activity.FillHealthActivity
import com.zallalin.slimming.bean.WeekBean
import com.zallalin.slimming.fans.activity.CustomizationFoodActivity
import com.zallalin.slimming.fans.activity.ZmssMainActivity
import com.zallalin.slimming.fans.activity.ZmssMainActivityTest.Companion.signIn
import com.zallalin.slimming.fans.activity.ZmssMainActivityTest.Companion.userWithGoal
import com.zallalin.slimming.fans.boyfat.SmartEquipmentActivity
import com.zallalin.slimming.view.LadderTextView
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor

/** Native graphics: Glide crops the banner picture to its view on a canvas, which legacy graphics leaves blank. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RecordHomeFragmentTest {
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

    private val app get() = RuntimeEnvironment.getApplication()
    private val api get() = TestApp.server.url() + "/api/health/"

    /**
     * Builds a new main screen on each call and returns its home fragment.
     */
    private fun home() = Robolectric.buildActivity(ZmssMainActivity::class.java).setup().get().recordHomeFragment

    /**
     * Null while the fragment has no view or the id is not in it.
     */
    private fun RecordHomeFragment.text(id: Int) = view?.findViewById<TextView>(id)?.text?.toString()

    private fun get(path: String) = JsonParser.parseString(TestApp.call("GET", api + path, null)).asJsonObject

    /**
     * The string field key of each object in the array named list, in array order.
     */
    private fun names(o: JsonObject, list: String, key: String) = o[list].asJsonArray.map { it.asJsonObject[key].asString }

    /**
     * A manual weighing with no measure time given.
     */
    private fun weigh(kg: Double) = TestApp.call("POST", api + "myjkUserdataUserWeightRecord/insertUserWeightRecord", """{"weight":"$kg","inputType":0}""")

    @Test
    fun twoUsersDataGiveTwoDashboards() {
        userWithGoal("13900000010", 80.0, 70.0)
        weigh(77.0)
        val a = home()
        // (seven placeholder bars at 9 stand until the week's effect arrives)
        TestApp.waitForClock { a.text(R.id.tv_weight) == "77" && a.mAdapter.data.size == 7 && a.mAdapter.data.maxOf { it.progress } != 9 }
        assertEquals("70", a.text(R.id.tv_target_weight))
        // Start 80, target 70, current 77: 3 of the 10 kg lost, so 30.
        assertEquals("30", a.text(R.id.tv_progress))
        assertEquals("减重计划第1天", a.text(R.id.tv_day))
        assertEquals("已喝水0毫升", a.text(R.id.tv_drinking)!!.substringBefore("，"))
        // The height from the goal request ends up in preferences.
        assertEquals("165", ToolSpUtils.getString("HEIGHT"))
        // The week's bars run from 30 (lightest day) to 100 (heaviest).
        assertEquals(100, a.mAdapter.data.maxOf { it.progress })
        assertEquals(30, a.mAdapter.data.minOf { it.progress })
        // A week with one weight (or all alike) gives full bars.
        a.getWeekEffect(Gson().fromJson("""{"code":0,"data":[{"weight":"77"}]}""", WeekBean::class.java))
        assertEquals(listOf(100), a.mAdapter.data.map { it.progress })

        // A second user in the same test; the new home must show only this user's figures, with 0
        // progress since 60 is both start and current weight.
        userWithGoal("13900000110", 60.0, 55.0)
        val b = home()
        TestApp.waitForClock { b.text(R.id.tv_weight) == "60" }
        assertEquals("55", b.text(R.id.tv_target_weight))
        assertEquals("0", b.text(R.id.tv_progress))
    }

    @Test
    fun withoutGoalTheQuestionnaireOpens() {
        signIn("13900000011")
        home()
        // peek leaves the start in the queue, unlike the other reads.
        TestApp.waitForClock { shadowOf(app).peekNextStartedActivity()?.component?.className == FillHealthActivity::class.java.name }
        // Without a goal the TARGET mark stays false.
        assertEquals(false, ToolSpUtils.getMark("TARGET"))
    }

    @Test
    fun bannersAndIconsShowTheServersRecordsAndTapsGoToTheRouter() {
        val s = TestApp.server
        // Builds a jump bundle with the given dictValue and an empty url.
        val jump = { v: String -> """{"dictValue":"$v","externalParameter":{"url":""}}""" }
        // The goal banner uses a served solid-colour picture so its display can be checked by
        // colour.
        s.addBanner("goal_index_banner", s.serveFile("goal.png", TestApp.picture(0x3366CC)), jump("weight_goal"))
        s.addBanner("index_white_book", s.url() + "/files/book1.png", jump("personal_invite"))
        s.addBanner("index_white_book", s.url() + "/files/book2.png", jump("personal_invite"))
        // Seven icons are added while the wait below expects six entries in the adapter.
        repeat(7) { s.addIcon(3, s.url() + "/files/icon$it.png", jump("personal_intelligent_device")) }
        userWithGoal("13900000012", 70.0, 65.0)
        val f = home()
        val banner = { id: Int -> f.requireView().findViewById<Banner>(id) }
        TestApp.waitForClock {
            ToolSpUtils.getMark("TARGET") && banner(R.id.banner).childCount == 1 && banner(R.id.banner_book).childCount == 2
                    && f.iconListAdapter!!.data.size == 6
        }
        // The colour check needs the native graphics mode described above the class.
        TestApp.waitForClock { TestApp.shows(banner(R.id.banner).getChildAt(0) as ImageView, 0x3366CC) }
        banner(R.id.banner).getChildAt(0).performClick()
        val goal = shadowOf(app).nextStartedActivity
        assertEquals(FillHealthActivity::class.java.name, goal.component!!.className)
        // The weight_goal jump opens FillHealthActivity with type "extra".
        assertEquals("extra", goal.getStringExtra("type"))
        TestApp.waitForClock { f.requireView().findViewById<RecyclerView>(R.id.icon_recycler).findViewHolderForAdapterPosition(0) != null }
        f.requireView().findViewById<RecyclerView>(R.id.icon_recycler).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(SmartEquipmentActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun todaysRecipeAndSportCardsShowThePlan() {
        val s = TestApp.server
        // Foods and a sport exist on the server before the goal is made, so the plans have
        // something to hold.
        listOf("燕麦", "鸡胸肉", "西兰花").forEach { s.addFood(it, 120.0, "0", "家常", "1", "") }
        s.addSport("快走", 300.0, "2", "有氧", "")
        userWithGoal("13900000013", 70.0, 65.0)
        // Both plans are read from the server with an empty date before the screen opens, to
        // compare the cards with.
        val diet = get("myjkDietsportDietPlan/dietPlan?date=")
        val sport = get("myjkDietsportSportPlan/sportPlan?date=")
        val f = home()
        TestApp.waitForClock { f.dayRecipeFragment?.dayRecipeListAdapter?.data?.isNotEmpty() == true }
        val meals = f.dayRecipeFragment!!.dayRecipeListAdapter!!.data
        // Index 0 of the meal lists is breakfast and index 2 dinner.
        assertEquals(names(diet, "breakfastFoods", "foodName"), meals[0].map { it.foodName })
        assertEquals(names(diet, "dinnerFoods", "foodName"), meals[2].map { it.foodName })
        val recipes = f.dayRecipeFragment!!.requireView().findViewById<RecyclerView>(R.id.recipe_recycler)
        TestApp.waitForClock { recipes.findViewHolderForAdapterPosition(0) != null }
        recipes.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val plan = shadowOf(app).nextStartedActivity
        assertEquals(CustomizationFoodActivity::class.java.name, plan.component!!.className)
        assertEquals("food", plan.getStringExtra("type"))

        // lt_2 switches the card area from recipes to exercise.
        f.requireView().findViewById<LadderTextView>(R.id.lt_2).performClick()
        TestApp.waitForClock { f.dayExerciseFragment?.exerciseListAdapter?.data?.isNotEmpty() == true }
        val card = f.dayExerciseFragment!!.requireView()
        assertEquals(sport["sportPlanName"].asString, card.findViewById<TextView>(R.id.tv_title).text)
        // The quantity text is avgHeat followed by "千卡".
        assertEquals(sport["avgHeat"].asString + "千卡", card.findViewById<TextView>(R.id.tv_quantity).text)
        assertEquals(names(sport, "sports", "sportName"), f.dayExerciseFragment!!.exerciseListAdapter!!.data.map { it.sportName })
        // A tap on the card outside its list opens the plan too.
        card.performClick()
        val sportPlan = shadowOf(app).nextStartedActivity
        assertEquals(CustomizationFoodActivity::class.java.name, sportPlan.component!!.className)
        assertEquals("plan", sportPlan.getStringExtra("type"))
    }

    @Test
    fun stepsCountAgainstTheDailyBaselineAndUploadOnLeaving() {
        val phone = "13900000014"
        userWithGoal(phone, 80.0, 70.0)
        weigh(79.0)
        // Every meal recorded and a weight today: the record card is the step card.
        val food = TestApp.server.addFood("米饭", 116.0, "0", "主食", "2", "")
        // dietType 0, 1 and 2 record all three meals, each with 100 of the added food.
        for (meal in 0..2) TestApp.call("POST", api + "myjkUserdataUserDietRecord/insertUserDietRecord",
                """{"dietType":$meal,"totalCalories":0,"inputType":0,"userDietDetailReq":[{"foodId":"$food","unitId":"","foodNumber":100,"ingestionHeat":0}]}""")
        // Cleared so the first counter reading becomes the day's baseline.
        ToolSpUtils.setString("startTimer", "")
        ToolSpUtils.setString("startStep", "")
        val sensors = app.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER)
        shadowOf(sensors).addSensor(counter)
        // A step counter and a step detector are both registered; only the counter is sent events.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_DETECTOR))
        // Opens the main screen until its home shows the step card.
        val open = { Robolectric.buildActivity(ZmssMainActivity::class.java).setup().also { c -> TestApp.waitForClock { c.get().recordHomeFragment.tv_num != null } } }
        val main = open()
        val f = main.get().recordHomeFragment
        val steps = { n: Float -> shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(counter, floatArrayOf(n)).build()) }
        // The first reading, 12000, becomes the stored baseline, so 12530 shows 530 steps.
        steps(12000f)
        assertEquals("12000", ToolSpUtils.getString("startStep"))
        steps(12530f)
        assertEquals("530步", f.tv_num!!.text.toString())

        // Stopping the screen uploads the day's count, which the server must then hold as 530.
        main.pause().stop()
        TestApp.waitForClock { TestApp.server.steps(phone) == 530 }

        // The next day counts from that day's first reading, not from 0.
        ToolSpUtils.setString("startTimer", "" + (System.currentTimeMillis() - 2 * 86400000L))
        val next = open()
        val g = next.get().recordHomeFragment
        steps(31000f)
        steps(31250f)
        assertEquals("250步", g.tv_num!!.text.toString())
        next.pause().stop()
        TestApp.waitForClock { TestApp.server.steps(phone) == 250 }

        // Opened again the same day, it keeps the morning's baseline until the counter's first reading.
        val again = open()
        val h = again.get().recordHomeFragment
        // Before any reading the stored baseline is still 31000, so 31800 shows 800.
        assertEquals("31000", ToolSpUtils.getString("startStep"))
        steps(31800f)
        assertEquals("800步", h.tv_num!!.text.toString())
        again.pause().stop()
        TestApp.waitForClock { TestApp.server.steps(phone) == 800 }
    }
}
