/*
 * Exercises custom views without an activity where possible: each view is measured and laid out to
 * a fixed size by hand, drawn into an ARGB bitmap, or fed MotionEvents timed from one base uptime.
 * Private state such as midX, pointFList, mPathMeasure and pointFSelected is read by reflection to
 * check that a fling stops under a finger and that the weight chart's points, path and selection
 * stay in step. The NATIVE graphics mode gives real drawing and path measuring, so bitmaps can be
 * compared and path lengths measured.
 */
package com.zallalin.slimming.view

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PathMeasure
import android.graphics.PointF
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.widget.FrameLayout
import com.brasanix.tools.sp.ToolSpUtils
import com.zallalin.slimming.bean.WeightDataBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.util.Calendar

/** The custom views driven alone: sized by hand, drawn into bitmaps and touched with MotionEvents. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CustomViewsTest {
    private val ctx get() = RuntimeEnvironment.getApplication()
    /**
     * Base uptime for every event in a test, so the event times are offsets in ms from one down
     * time.
     */
    private val t0 = SystemClock.uptimeMillis()

    /** ToolSpUtils' reading and writing holders bind to the app of their first use: here both to one app, for the next class in this graphics mode. */
    @Before
    fun preferences() = ToolSpUtils.setString("myjk_token", ToolSpUtils.getString("myjk_token"))

    /**
     * Reads a private field declared on the object's own class, not on a superclass.
     */
    private fun Any.field(name: String): Any? = javaClass.getDeclaredField(name).apply { isAccessible = true }.get(this)

    private fun View.size(w: Int, h: Int) {
        measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY))
        layout(0, 0, w, h)
    }

    private fun View.drawn() = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also { draw(Canvas(it)) }

    private fun View.touch(action: Int, ms: Long, x: Float, y: Float) {
        // Down time is always t0, so every event in a test belongs to one gesture started at t0.
        dispatchTouchEvent(MotionEvent.obtain(t0, t0 + ms, action, x, y, 0))
    }

    /** A slow finger drag by [dx], [dy] from ([x], [y]): it rests before lifting, so nothing flings. */
    private fun View.drag(x: Float, y: Float, dx: Float, dy: Float) {
        touch(MotionEvent.ACTION_DOWN, 0, x, y)
        // The second move at the same point, 500 ms later, brings the tracked speed to zero before
        // the up.
        touch(MotionEvent.ACTION_MOVE, 500, x + dx, y + dy)
        touch(MotionEvent.ACTION_MOVE, 1000, x + dx, y + dy)
        touch(MotionEvent.ACTION_UP, 1000, x + dx, y + dy)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun bottomOutViewRedrawnAfterSettersShowsOnlyItsNewShape() {
        fun shaped(v: BottomOutView, start: Int) = v.apply { setSatart(start); setLineHeightY(10); size(200, 100) }
        val reused = shaped(BottomOutView(ctx), 50)
        // The first draw leaves the old shape's state behind, so the check below shows whether the
        // setters replace it.
        reused.drawn()
        // The reused view, set to 80 and drawn again, must match pixel for pixel a new view set to
        // 80.
        assertTrue(shaped(reused, 80).drawn().sameAs(shaped(BottomOutView(ctx), 80).drawn()))
    }

    @Test
    fun theDefaultDatePickerOffersTheCurrentYear() {
        val picker = SelectDateView.Builder(ctx) { _, _, _, _ -> }.build()
        // The last year in the default list is this year, read from Calendar at run time.
        assertEquals("${Calendar.getInstance().get(Calendar.YEAR)}年", picker.yearList.last())
    }

    @Test
    fun theThirtyFirstTurnsIntoTheLastDayOfAShorterMonth() {
        var picked = ""
        val picker = SelectDateView.Builder(ctx) { y, m, d, _ -> picked = "$y-$m-$d" }
            .minYear(2000).maxYear(2010).dateChose("2001-01-31").build()
        picker.monthLoopView.drag(50f, 100f, 0f, -120f) // 40 px a row: January to April
        // April has 30 days, so the 31st becomes the 30th.
        assertEquals("2001-4-30", picked)
    }

    @Test
    fun aReleasedBottomRulerReportsOneStop() {
        val ruler = HorizontalBottomScaleView(ctx).apply { setRange(10f, 22f) }
        // The ruler is given a parent before it is sized and touched.
        FrameLayout(ctx).addView(ruler)
        ruler.size(1080, 146)
        var stops = 0
        ruler.setOnValueChangeListener(object : OnValueChangeListener {
            override fun onValueChanged(value: Float) {}
            override fun onStopChanged(value: Float) { stops++ }
        })
        ruler.drag(540f, 20f, -100f, 0f)
        // A 100 px drag that ends at rest reports a single stop, not one per move.
        assertEquals(1, stops)
    }

    @Test
    fun aWeekRulerTouchedDuringItsFlingStaysUnderTheFinger() {
        val a = Robolectric.buildActivity(Activity::class.java).setup().get()
        val ruler = HorizontalSingleScaleView(a).apply { setRange(1, 7) }
        a.setContentView(FrameLayout(a).apply { addView(ruler, ViewGroup.LayoutParams.MATCH_PARENT, 60) })
        shadowOf(Looper.getMainLooper()).idle()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP)
            .forEachIndexed { i, action -> ruler.touch(action, 10L * i, 100f + 20 * i, 30f) } // 2000 px/s
        Thread.sleep(100)
        // A new down 100 ms after the up, while the fling is still running.
        ruler.touch(MotionEvent.ACTION_DOWN, 200, 160f, 30f)
        val held = ruler.field("midX")
        // Five rounds of 30 ms with the looper idled give the fling its frames; midX must not move
        // while the finger is down.
        repeat(5) { Thread.sleep(30); shadowOf(Looper.getMainLooper()).idle() }
        assertEquals(held, ruler.field("midX"))
    }

    private fun weights(vararg kg: Float) = kg.mapIndexed { i, w -> WeightDataBean(w, "2026-12-0${i + 1}") }

    @Suppress("UNCHECKED_CAST")
    private val WeightPathView.points get() = field("pointFList") as List<PointF>

    @Test
    fun theWeightCurveSetBeforeLayoutIsMeasuredOnTheLaidOutPoints() {
        val chart = WeightPathView(ctx)
        // The data is set before the chart has a size, so the points are worked out again at
        // layout.
        chart.setData(weights(70f, 69f))
        chart.size(1080, 882)
        val end = FloatArray(2)
        (chart.field("mPathMeasure") as PathMeasure).let { it.getPosTan(it.length, end, null) }
        // The measured path ends within 1 px of the last laid-out point, so the path was built
        // from the laid-out points.
        assertEquals(chart.points.last().x, end[0], 1f)
    }

    @Test
    fun theWeightChartKeepsACallersListPassedAgain() {
        val chart = WeightPathView(ctx).apply { size(1080, 882) }
        val data = weights(70f, 69f).toMutableList()
        chart.setData(data)
        // The caller's own list is changed and then passed again.
        data += WeightDataBean(68f, "2026-12-03")
        chart.setData(data)
        // The chart has one point per entry, 3 against 3, not an extra copy of the earlier two.
        assertEquals(listOf(3, 3), listOf(data.size, chart.points.size))
    }

    @Test
    fun aSingleWeightSitsAtTheChartsLeftMargin() {
        val chart = WeightPathView(ctx).apply { size(1080, 882) }
        chart.setData(weights(70f))
        // With one weight the point sits at the 15 px left margin.
        assertEquals(15f, chart.points[0].x)
    }

    @Test
    fun aTappedWeightStaysSelectedWhenTheChartIsResized() {
        val chart = WeightPathView(ctx).apply { size(1080, 882) }
        chart.setData(weights(70f, 69f, 68f))
        val p = chart.points[1]
        // A down and up at the second point selects it.
        chart.touch(MotionEvent.ACTION_DOWN, 0, p.x, p.y)
        chart.touch(MotionEvent.ACTION_UP, 50, p.x, p.y)
        chart.size(900, 882)
        chart.drawn()
        // After the resize and draw, the selection is the same PointF object as the second point.
        assertSame(chart.points[1], chart.field("pointFSelected"))
    }
}
