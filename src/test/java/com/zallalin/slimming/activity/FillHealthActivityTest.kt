package com.zallalin.slimming.activity

import android.content.Intent
import android.graphics.Color
import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import com.google.gson.JsonParser
import com.zallalin.slimming.R
import com.zallalin.slimming.TestApp
import com.zallalin.slimming.fans.activity.ZmssMainActivityTest.Companion.signIn
import com.zallalin.slimming.fragment.*
import com.zallalin.slimming.h5.MyWebActivity
import com.zallalin.slimming.utils.Constants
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
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class FillHealthActivityTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { TestApp.server }
    }

    /** The screen keeping the result it holds when it finishes: the one Android hands the caller. */
    class Probe : FillHealthActivity() {
        var atFinish = 0
        override fun finish() { atFinish = shadowOf(this).resultCode; super.finish() }
    }

    private val app get() = RuntimeEnvironment.getApplication()

    private fun open(type: String?) = Robolectric.buildActivity(FillHealthActivity::class.java,
        Intent(app, FillHealthActivity::class.java).putExtra("type", type)).setup().get()

    private fun probe(type: String?) = Robolectric.buildActivity(Probe::class.java, Intent(app, Probe::class.java).putExtra("type", type)).setup().get()

    private fun back(a: FillHealthActivity) {
        a.onKeyDown(KeyEvent.KEYCODE_BACK, null)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** From step 1 with [sex] to the weight step, keeping the offered birth year and height. */
    private fun toWeights(a: FillHealthActivity, sex: String): View {
        tap(a, sex)
        next(a)
        TestApp.waitForClock { a.step<FillHealthThreeFragment>().findViewById<ViewGroup>(R.id.select_data).childCount == 1 }
        next(a)
        next(a)
        return a.step<FillHealthFiveFragment>().also { ready(it) }
    }

    /** Opens the questionnaire from the route ("extra") at the weights with [sex], drags the ideal weight 3000 px and goes on. */
    private fun pastTheDraggedIdeal(sex: String): Pair<FillHealthActivity, View> {
        val a = open("extra")
        val five = toWeights(a, sex)
        val ideal = five.findViewById<View>(R.id.ideal_horizontal_bottom_scale_view)
        TestApp.waitForClock { ideal.width > 0 }
        drag(ideal, 3000f, 0f)
        next(a)
        return a to five
    }

    private inline fun <reified T : BaseLazyFragment> FillHealthActivity.step(): View =
        supportFragmentManager.fragments.first { it is T }.requireView()

    private fun FillHealthActivity.shows(text: String) = TestApp.texts(window.decorView).contains(text)

    /** A slow finger drag on [v] by [dx], [dy] px: down, move, rest, up (no fling). */
    private fun drag(v: View, dx: Float, dy: Float) {
        val t = SystemClock.uptimeMillis()
        listOf(0 to 0f, 2 to 1f, 2 to 1f, 1 to 1f).forEachIndexed { i, (action, f) ->
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 500L * minOf(i, 2), action, 100 + dx * f, 100 + dy * f, 0))
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun ready(step: View) = TestApp.waitForClock { step.findViewById<View>(R.id.constrain_content).visibility == View.VISIBLE }

    /** Taps the shown [text] and lets the step change take place. */
    private fun tap(a: FillHealthActivity, text: String) {
        TestApp.click(a.window.decorView, text)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun next(a: FillHealthActivity) = tap(a, "下一步")

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Steps 2-8 with [sex], the birth year moved by [years], the height by [cm], then [way] and [habit];
     * returns what the weight and weeks steps offered.
     */
    private fun answer(a: FillHealthActivity, sex: String, years: Int, cm: Int, way: String, habit: String): List<String> {
        tap(a, sex)
        next(a)
        val date = a.step<FillHealthThreeFragment>()
        TestApp.waitForClock { date.findViewById<ViewGroup>(R.id.select_data).childCount == 1 }
        if (years != 0) drag(date.findViewById(R.id.picker_year), 0f, -40f * years) // 40 px a row
        next(a)
        val ruler = a.step<FillHealthFourFragment>().findViewById<View>(R.id.horizontal_bottom_scale_view)
        TestApp.waitForClock { ruler.width > 0 }
        if (cm != 0) drag(ruler, -11.2f * cm, 0f) // 112 px for 10 cm
        next(a)
        val five = a.step<FillHealthFiveFragment>().also { ready(it) }
        next(a)
        val six = a.step<FillHealthSixFragment>().also { ready(it) }
        next(a)
        tap(a, way)
        tap(a, habit)
        TestApp.waitForClock { a.isFinishing }
        val page = shadowOf(app).nextStartedActivity
        assertEquals(MyWebActivity::class.java.name, page.component!!.className)
        assertEquals(Constants.H5_MY_SCHEME, page.getStringExtra(MyWebActivity.WEB_URL))
        return listOf(five.text(R.id.tv_sub_title), six.text(R.id.tv_sub_title), six.text(R.id.tv_week))
    }

    /** The stored goal as the server gives it back: start, target, days; sex, height, age; the sport plan. */
    private fun stored(): List<String> {
        val api = TestApp.server.url() + "/api/health/myjkUserdataUserGoal/"
        val get = { p: String -> JsonParser.parseString(TestApp.call("GET", api + p, null)).asJsonObject }
        val g = get("mygoal")
        val h = get("homepage")
        return listOf(g["weight"], g["targetWeight"], g["expectedDay"], h["sex"], h["height"], h["age"], get("planShare")["sportPlanName"])
            .map { it.asString }
    }

    @Test
    fun nineStepsCreateTheGoalTheServerGivesBack() {
        // From the home screen's start: a woman keeping the offered birth year, height, weights and weeks.
        signIn("13900000401")
        val a = open(null)
        tap(a, "开始")
        assertEquals("步骤1/7", a.findViewById<TextView>(R.id.tv_title).text)
        assertEquals(listOf("根据您的身高计算，您的标准体重范围是 50.4公斤～65.1公斤", "您共需减重7.4公斤，推荐每周减重0.5-1公斤", "10"),
            answer(a, "女", 0, 0, "愿意稍加运动辅助", "健身房运动"))
        assertEquals(listOf("65.1", "57.7", "70", "1", "165", "30", "健身房燃脂计划"), stored())

        // From the route with "extra" (step 1 first): a man 10 years younger, 10 cm taller than offered.
        signIn("13900000402")
        answer(open("extra"), "男", 10, 10, "时间充足 燃烧脂肪", "居家或户外")
        assertEquals(listOf("81.8", "72.6", "84", "0", "185", "20", "居家燃脂计划"), stored())
    }

    @Test
    fun aNewSexClearsTheHeightEqualWeightsAreRefusedWeeksFollowTheLossAndBackStepsToTheStart() {
        signIn("13900000403")
        val a = open(null)
        val back = { a.onKeyDown(KeyEvent.KEYCODE_BACK, null); shadowOf(Looper.getMainLooper()).idle() }
        tap(a, "开始")
        tap(a, "女")
        next(a)
        ready(a.step<FillHealthThreeFragment>())
        next(a)
        assertTrue(a.shows("165"))
        next(a)
        ready(a.step<FillHealthFiveFragment>())
        repeat(3) { back() }
        tap(a, "男")
        next(a)
        next(a)
        assertTrue(a.shows("175"))
        next(a)
        // The weight step fetches its ranges again for the new height.
        val five = a.step<FillHealthFiveFragment>()
        TestApp.waitForClock { five.text(R.id.tv_sub_title) == "根据您的身高计算，您的标准体重范围是 56.7公斤～73.2公斤" }
        assertEquals(40, a.findViewById<ProgressBar>(R.id.progressbar).progress)
        // The ideal weight pushed to its top (the default current weight): refused, the step stays.
        val ideal = five.findViewById<View>(R.id.ideal_horizontal_bottom_scale_view)
        TestApp.waitForClock { ideal.width > 0 }
        drag(ideal, -3000f, 0f)
        assertEquals("73.2", five.text(R.id.tv_ideal_weight))
        next(a)
        assertEquals("理想体重不能等于当前体重", ShadowToast.getTextOfLatestToast())
        assertEquals("步骤4/7", a.findViewById<TextView>(R.id.tv_title).text)
        // At its bottom: 16.5 kg to lose, offered in 17 to 33 weeks (0.5-1 kg a week), 22 by default.
        drag(ideal, 3000f, 0f)
        next(a)
        val six = a.step<FillHealthSixFragment>().also { ready(it) }
        assertEquals(listOf("您共需减重16.5公斤，推荐每周减重0.5-1公斤", "22"), listOf(six.text(R.id.tv_sub_title), six.text(R.id.tv_week)))
        val weeks = six.findViewById<View>(R.id.horizontal)
        TestApp.waitForClock { weeks.width > 0 }
        drag(weeks, -3000f, 0f)
        assertEquals("33", six.text(R.id.tv_week))
        drag(weeks, 3000f, 0f)
        assertEquals(listOf("17", "平均每周减重1.0公斤"), listOf(six.text(R.id.tv_week), six.text(R.id.tv_average)))
        repeat(5) { back() }
        assertEquals(View.GONE, a.findViewById<View>(R.id.ll_center).visibility)
        back()
        assertTrue(a.isFinishing)
        assertEquals(100, shadowOf(a).resultCode)
        // From the route's "extra" start, back on its first step (the sex) closes at once.
        val b = open("extra")
        b.onKeyDown(KeyEvent.KEYCODE_BACK, null)
        assertTrue(b.isFinishing)
        assertEquals(100, shadowOf(b).resultCode)
    }

    @Test
    fun backClosingTheQuestionnaireHandsTheCallerResult100() {
        signIn("13900000404")
        val start = probe(null).also { back(it) }
        val extra = probe("extra").also { back(it) }
        // The last step (the goal being made), reached from the route's "extra" start.
        val last = probe("extra")
        toWeights(last, "男")
        next(last)
        ready(last.step<FillHealthSixFragment>())
        next(last)
        tap(last, "愿意稍加运动辅助")
        tap(last, "健身房运动")
        back(last)
        assertEquals(listOf(100, 100, 100), listOf(start.atFinish, extra.atFinish, last.atFinish))
    }

    @Test
    fun theSexStepShownAgainSavesTheSexItShowsSelected() {
        signIn("13900000405")
        val a = open(null)
        tap(a, "开始")
        tap(a, "女")
        back(a)
        tap(a, "开始")
        val girl = a.step<FillHealthTwoFragment>().findViewById<TextView>(R.id.girl)
        val shown = if (girl.currentTextColor == Color.WHITE) 1 else 2
        next(a)
        assertEquals(shown, a.fillHealthData.sex)
    }

    @Test
    fun theWeightStepShownAgainKeepsTheSavedIdealWhenTheWeightMovesAboveIt() {
        signIn("13900000406")
        val (a, five) = pastTheDraggedIdeal("男")
        ready(a.step<FillHealthSixFragment>())
        back(a)
        TestApp.waitFor { !ShadowDialog.getLatestDialog().isShowing } // the ranges fetched again
        // The weight from 73.2 down 12 kg (112 px a kg), above the ideal 56.7, below the offered 64.9.
        drag(five.findViewById(R.id.horizontal_bottom_scale_view), 1344f, 0f)
        assertEquals("56.7", five.text(R.id.tv_ideal_weight))
    }

    @Test
    fun weightsTakeAPointUnderALocaleWritingDecimalCommas() {
        val locale = Locale.getDefault()
        Locale.setDefault(Locale.GERMANY)
        try {
            signIn("13900000407")
            val (a, _) = pastTheDraggedIdeal("女")
            val six = a.step<FillHealthSixFragment>().also { ready(it) }
            assertEquals("您共需减重14.7公斤，推荐每周减重0.5-1公斤", six.text(R.id.tv_sub_title))
        } finally {
            Locale.setDefault(locale)
        }
    }
}
