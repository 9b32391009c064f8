/*
 * Checks how every banner dictValue, as handled by ModelLinsenterHelper, is mapped to the screen
 * it opens and the extras it passes. The open helper fires a click from a plain Activity and turns
 * the launched intent into a string. That string is the class's simple name followed by each extra
 * as " key=value", with the keys in sorted order. The TARGET mark decides whether the meal, water,
 * sport and goal values open their screens or the health questionnaire. The second half drives
 * ARouter paths directly to check the routes no dictValue uses.
 */
package com.zallalin.slimming.bannerlistener

import android.app.Activity
import com.alibaba.android.arouter.launcher.ARouter
import com.beltetra.jgcodes.values.ARouterValues
import com.brasanix.tools.sp.ToolSpUtils
import com.zallalin.slimming.net.Constants
import com.zallalin.slimming.utils.Constants.*
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The dictValue of a banner, icon, H5 page or push reaches its screen with its extras. */
@RunWith(RobolectricTestRunner::class)
class BannerRouterTest {
    /**
     * This is a getter, so each use reads the shadow of the current application.
     */
    private val app get() = shadowOf(RuntimeEnvironment.getApplication())

    /** The screen (simple name and its string extras, sorted) that [value] opens, or "" for none. */
    private fun open(value: String, url: String? = null): String {
        // A bare Activity is the source of the click, so the only launch recorded is the one the
        // router makes.
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        ModelLinsenterHelper.getInstener().onBannerClick(from, MyBannerClickBean().apply { dictValue = value; this.url = url })
        // If nothing was launched the result is "", which is what the map below expects for values
        // that open nothing.
        val i = app.nextStartedActivity ?: return ""
        // The queue is cleared so that a leftover launch cannot be read by the next call.
        app.clearNextStartedActivities()
        // The keys are sorted so the order is fixed. For example, diet_breakfast gives
        // "RecordFoodExerciseActivity record_meal_type=record_breakfast type=record_food".
        val extras = i.extras?.keySet().orEmpty().sorted().joinToString("") { " $it=" + i.extras!!.get(it) }
        return i.component!!.className.substringAfterLast('.') + extras
    }

    @Test
    fun everyDictValueOpensItsScreenWithItsExtras() {
        // TARGET on means the goal-gated values go to their own screens rather than the
        // questionnaire.
        ToolSpUtils.setMark("TARGET", true)
        // A payload is stored here so the check after the loop can show that clicks clear it.
        ToolSpUtils.setString(Constants.EXTRA_BUNDLE, "{}")
        val food = "RecordFoodExerciseActivity record_meal_type=record_"
        // Because the keys are sorted, web_title comes before web_url in the expected string.
        val web = { url: String, title: String -> "MyWebActivity web_title=$title web_url=$url" }
        val nutrient = "NutrientElementsActivity detail_type=detail_"
        // Each entry maps a dictValue to its expected result. The value is also the assertion
        // message, so a failure names the value that broke.
        mapOf("weight_daily_report" to "DayRecordActivity", "weight_weight_report" to "WeightRecordActivity",
                "weight_water_report" to "RecordDrinkingActivity", "diet_water" to "RecordDrinkingActivity",
                "weight_diet_report" to "RecordFoodExerciseActivity type=record_food", "weight_sport_report" to "RecordFoodExerciseActivity type=record_sport",
                "sport_plan" to "RecordFoodExerciseActivity type=record_sport",
                "diet_breakfast" to "${food}breakfast type=record_food", "diet_lunch" to "${food}launch type=record_food",
                "diet_dinner" to "${food}dinner type=record_food",
                "personal_invite" to "InvitePosterActivity", "personal_intelligent_device" to "SmartEquipmentActivity",
                "weight_my_goal" to "MyTargetActivity", "weight_goal" to "FillHealthActivity type=extra",
                "weight_plan" to "FillHealthActivity type=extra", "weight_index" to "ZmssMainActivity type=0",
                "sport_walk" to "ZmssMainActivity type=0", "personal_mypage" to "ZmssMainActivity type=2",
                "knowledge_element" to "${nutrient}nutrient_elements", "knowledge_food" to "${nutrient}food",
                "knowledge_sport" to "${nutrient}sport", "newpeople_index" to web(H5_ACTIVITY_HOME, "免费领取装备"),
                "wheat_giftList" to web(H5_CONVERSION, "礼品"), "wheat_mall" to web(H5_WHEAT_MARKET, "麦田集市"),
                "wheat_index" to web(H5_WHEAT_FIELD, "麦田"), "weight_my_index" to web(H5_MY_SCHEME, "我的方案"),
                // Notes, shares, the fan circle and unknown values open nothing.
                "share_wheat" to "", "share_note" to "", "write_note" to "", "community_index" to "", "commend_note" to "",
                "like_three_note" to "", "finish_isreally" to "", "note_detail" to "", "isreal_detail" to "", "other" to ""
        ).forEach { (value, screen) -> assertEquals(value, screen, open(value)) }
        // article_detail is the only value here that passes the banner's url, which reaches
        // BaseUrlActivity as the "url" extra.
        assertEquals("BaseUrlActivity url=http://127.0.0.1/a", open("article_detail", "http://127.0.0.1/a"))
        // Every click first clears a stored push payload.
        assertEquals("", ToolSpUtils.getString(Constants.EXTRA_BUNDLE))

        // The route paths no dictValue takes open their screens too; the H5 groups have none.
        mapOf(ARouterValues.APP_FOOD to "CustomizationFoodActivity", ARouterValues.APP_HOME_SEARCH to "HomeSearchActivity",
                ARouterValues.APP_FIND_EQUIPMENT to "FindEquipmentActivity", ARouterValues.CENTER_ADDRESS_LIST to "AddressListActivity",
                ARouterValues.APP_LOGIN to "PhoneLoginActivity", ARouterValues.APP_VERIFICATION_LOGIN to "VerificationLoginActivity",
                ARouterValues.APP_KNOWLEDGE_SEARCH to "KnowledgeSearchActivity", ARouterValues.APP_URL to null, ARouterValues.H5_MODEL to null
        ).forEach { (path, screen) ->
            ARouter.getInstance().build(path).navigation()
            // For the H5 groups nothing is launched, so the chain of safe calls gives null, which
            // matches the null in the map.
            assertEquals(path, screen, app.nextStartedActivity?.component?.className?.substringAfterLast('.'))
            app.clearNextStartedActivities()
        }
    }

    @Test
    fun withoutTargetTheMealWaterSportAndGoalValuesOpenTheQuestionnaire() {
        // With TARGET off, the test expects each gated value to open FillHealthActivity with no
        // extras.
        ToolSpUtils.setMark("TARGET", false)
        for (value in listOf("diet_breakfast", "diet_lunch", "diet_dinner", "diet_water", "sport_plan", "weight_my_goal", "weight_goal", "weight_plan"))
            assertEquals(value, "FillHealthActivity", open(value))
        // The reports are not gated.
        assertEquals("RecordDrinkingActivity", open("weight_water_report"))
    }
}
