/*
 * Seeds a food with two nutrient elements and a sport with one trained body part. It then opens
 * the detail screen three times, for the food, the sport and one nutrient, chosen by the
 * detail_type and detail_id extras. It checks the shown fields against the seeded values, the
 * switch from kcal to kJ, the two explanation dialogs and the sport's part list. It also checks
 * that the nutrient page lists the food containing it. The nutrient's id is looked up in the
 * server's food detail, since seeding it returns none.
 */
package com.zallalin.slimming.fans.activity

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.google.gson.JsonParser
import com.zallalin.slimming.R
import com.zallalin.slimming.TestApp
import com.zallalin.slimming.dialog.FoodLightColorDailog
import com.zallalin.slimming.dialog.NRVDesDialog
import com.zallalin.slimming.fans.activity.DayRecordActivityTest.Companion.recorder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class NutrientElementsActivityTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            TestApp.server
        }
    }

    /**
     * Waits until the name field has text, which marks the detail as loaded, and returns the decor
     * view so View.text can read any field.
     */
    private fun detail(type: String, id: String): View {
        val a = Robolectric.buildActivity(NutrientElementsActivity::class.java, Intent(RuntimeEnvironment.getApplication(),
            NutrientElementsActivity::class.java).putExtra("detail_type", type).putExtra("detail_id", id)).setup().get()
        val screen = a.window.decorView
        TestApp.waitFor { screen.text(R.id.tv_element_name).isNotEmpty() }
        return screen
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun foodSportAndNutrientDetailsShowTheServersDataAndExplainThemselves() {
        recorder("13900002101")
        val s = TestApp.server
        val broccoli = s.addFood("西兰花", 36.0, "0", "蔬菜", "1", "")
        s.addFoodElement(broccoli, "蛋白质", 0, 4.1, "克")
        s.addFoodElement(broccoli, "维生素C", 1, 51.0, "毫克")
        val rope = s.addSport("跳绳", 700.0, "2", "居家", "")
        s.addSportPart(rope, "腿部", "1", 0.8)

        val food = detail("detail_food", broccoli)
        assertEquals(listOf("西兰花", "蔬菜", "绿灯", "36", "千卡", "4.1克"), listOf(R.id.tv_element_name, R.id.tv_element_type,
            R.id.tv_food_color, R.id.tv_energy_num, R.id.tv_enerty_unit, R.id.tv_protein_weight).map { food.text(it) })
        // 36 kcal × 4.184 = 150.6 kJ, shown rounded as 151.
        food.findViewById<View>(R.id.tv_select_jiao).performClick()
        assertEquals("151", food.text(R.id.tv_energy_num)) // 36 kcal in kJ
        food.findViewById<View>(R.id.iv_food_color_tip).performClick()
        // Both info taps are checked only by the type of the latest dialog.
        assertTrue(ShadowDialog.getLatestDialog() is FoodLightColorDailog)
        food.findViewById<View>(R.id.tv_element_des).performClick()
        assertTrue(ShadowDialog.getLatestDialog() is NRVDesDialog)

        val sport = detail("detail_sport", rope)
        assertEquals(listOf("跳绳", "居家", "700"), listOf(R.id.tv_element_name, R.id.tv_element_type, R.id.tv_energy_num).map { sport.text(it) })
        // texts collects the recycler's strings, so the check passes if any row names the part.
        assertTrue(TestApp.texts(sport.findViewById(R.id.rv_fat_burning)).contains("腿部"))

        val vitaminC = JsonParser.parseString(TestApp.call("GET", s.url() + "/api/health/knowledgeDetail/getFood?id=$broccoli", null))
            .asJsonObject["nutrientElementResp"].asJsonArray.map { it.asJsonObject }.first { it["elementName"].asString == "维生素C" }
        // The element is found by name in the food's nutrientElementResp list so its server id can
        // be passed as detail_id.
        val element = detail("detail_nutrient_elements", vitaminC["id"].asString)
        assertEquals(listOf("维生素C", "维生素"), listOf(R.id.tv_element_name, R.id.tv_element_type).map { element.text(it) })
        assertTrue(TestApp.texts(element.findViewById(R.id.rv_food_include)).contains("西兰花"))
    }
}
