package unnamed

import org.junit.Assert.assertEquals
import org.junit.Test
import zalvotia.net.cn.iweightlibrary.entity.BodyFatData

class StandardUtilsTest {
    private val utils = StandardUtils()

    @Test
    fun bmiBandsAndScore() {
        val bands = listOf(18.4f to "偏瘦", 18.5f to "标准", 24.9f to "标准", 25f to "偏胖", 29.9f to "偏胖", 30f to "肥胖", 0f to "")
        for ((bmi, state) in bands) assertEquals("BMI $bmi", state, utils.getBMIDisplay(bmi).state)
        assertEquals(37.5f, utils.getBMIDisplay(21.75f).progress, 0.01f)
        // only an overweight BMI is told to lose weight
        assertEquals(listOf(false, false, true), listOf(17f, 21.75f, 27f).map { "减轻体重" in utils.getBMIDisplay(it).desc })
        assertEquals("100.0", utils.getWeightScore(21.6f))
        assertEquals("80.0", utils.getWeightScore(27f))
        // a 165 cm body: standard from BMI 18.5 (50.4 kg) to 25 (68.1 kg)
        assertEquals("偏瘦", utils.getWeightDisplay(165f, 50f).state)
        assertEquals("标准", utils.getWeightDisplay(165f, 68f).state)
        assertEquals("偏胖", utils.getWeightDisplay(165f, 69f).state)
    }

    @Test
    fun fatRateBandsBySexAndAge() {
        // sex as the scale numbers it (1 male, 2 female); from 30 years on every band starts one point higher
        val cases = listOf(Triple(1, 29, 21f) to "偏高", Triple(1, 30, 21f) to "标准", Triple(1, 30, 10.9f) to "偏低",
            Triple(1, 45, 27f) to "高", Triple(2, 29, 20f) to "标准", Triple(2, 30, 20f) to "偏低", Triple(2, 29, 38f) to "高",
            Triple(2, 30, 38f) to "偏高", Triple(1, 0, 20f) to "")
        for ((c, state) in cases) assertEquals("$c", state, utils.getFatRateDisplay(c.third, c.first, c.second).state)
        assertEquals(listOf("21", "32", "39"), utils.getFatRateDisplay(25f, 2, 30).numScope)
        assertEquals(listOf("10", "21", "26"), utils.getFatRateDisplay(25f, 1, 29).numScope)
        // muscle rate: men are standard from 40 %, women from 30 %
        assertEquals("不足", utils.getMuscleDisplay(35f, 1, 20f).state)
        assertEquals("标准", utils.getMuscleDisplay(35f, 2, 20f).state)
    }

    @Test
    fun fatAndProteinAmountsAreGradedByTheirRates() {
        // 60 kg with 30 % fat (18 kg) and 16 % protein (9.6 kg): the rows show the kilograms and grade the rates
        val data = BodyFatData().apply { sex = 1; age = 35; height = 170; weight = 60.0; bmi = 20.8; bfr = 30.0; rom = 40.0; pp = 16.0; time = "" }
        val rows = utils.calculate(data)
        assertEquals(listOf("脂肪量", "18.0", "高"), rows[11].let { listOf(it.name, it.num, it.state) })
        assertEquals(listOf("蛋白量", "9.6", "标准"), rows[13].let { listOf(it.name, it.num, it.state) })
    }
}
