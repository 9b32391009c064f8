/*
 * Checks the personal-plan web page and the plan card shown over it. The first test opens the page
 * through MyWebActivity.startWebActivity for a user whose goal is set. It then fires the
 * page-title callback, which must set the stored "TARGET" mark, and opens the title bar's menu to
 * show WeightLossPlanDialog. The second test shows that card on a bare MyWebActivity for a user
 * without a goal and expects the server's refusal as a toast. Both depend on sign-in helpers from
 * ZmssMainActivityTest and on TestApp.waitFor, because the card's values arrive asynchronously.
 */
package com.zallalin.slimming.h5

import android.view.View
import android.widget.TextView
import com.brasanix.tools.sp.ToolSpUtils
import com.zallalin.slimming.R
import com.zallalin.slimming.TestApp
import com.zallalin.slimming.dialog.WeightLossPlanDialog
import com.zallalin.slimming.fans.activity.ZmssMainActivityTest.Companion.signIn
import com.zallalin.slimming.fans.activity.ZmssMainActivityTest.Companion.userWithGoal
import com.zallalin.slimming.h5.jsbridge.BridgeWebView
import com.zallalin.slimming.utils.Constants
import com.zallalin.slimming.view.SmtTitleBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
class PlanPageTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { TestApp.server }
    }

    @Test
    fun thePlanPageStoresTheTargetAndItsMenuShowsTheServersPlan() {
        // The goal runs from 80.0 kg to 70.0 kg, a 10 kg loss that the card's numbers below are
        // derived from.
        userWithGoal("13900002801", 80.0, 70.0)
        MyWebActivity.startWebActivity(Constants.H5_MY_SCHEME, "我的专属方案")
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val a = Robolectric.buildActivity(MyWebActivity::class.java, started).setup().get()
        val web = a.findViewById<BridgeWebView>(R.id.my_webView)
        // The mark is still unset after setup. Only the title callback on the next line must set
        // it.
        assertFalse(ToolSpUtils.getMark("TARGET"))
        shadowOf(web).webChromeClient.onReceivedTitle(web, "我的专属方案") // the loaded page's title
        assertTrue(ToolSpUtils.getMark("TARGET"))

        val menu = a.findViewById<SmtTitleBar>(R.id.title_layout).ivMenu1
        // On this page the title bar's first menu icon is visible and opens the plan card.
        assertEquals(View.VISIBLE, menu.visibility)
        menu.performClick()
        val card = ShadowDialog.getLatestDialog() as WeightLossPlanDialog
        // 10 kg in 10 weeks: 1100 kcal a day (7700 a kg), half by sport and half by diet for the balanced way.
        val shown = { listOf(R.id.tv_enerty_num, R.id.tv_exercise_num, R.id.tv_food_eat_num).map { card.findViewById<TextView>(it).text.toString() } }
        // 10 kg × 7700 = 77000 kcal over 70 days gives 1100 a day, and half of that is 550. The
        // values are polled because they are filled in from the server's answer.
        TestApp.waitFor { shown() == listOf("1100", "550", "550") }
    }

    @Test
    fun withoutAGoalThePlanCardToastsTheServersRefusal() {
        signIn("13900002802")
        // Built with no Intent, so no page is loaded. The activity only hosts the dialog.
        val a = Robolectric.buildActivity(MyWebActivity::class.java).setup().get()
        WeightLossPlanDialog(a).show()
        // The exact toast text comes from the server for a user who has no goal.
        TestApp.waitFor { ShadowToast.getTextOfLatestToast() == "请先设定减重目标" }
    }
}
