/*
 * Checks getMoreFatData against fixed inputs. A 170 cm, 70 kg man must get the listed standard
 * weight, control weight, fat, lean weight, muscle, protein and fat level, and a 160 cm, 54 kg
 * woman a standard weight of 54. The second test moves the same man's weight across the fat-level
 * bands.
 */
package cn.net.zalvotia

import org.junit.Assert.assertEquals
import org.junit.Test

class GetMoreFatDataTest {
    @Test
    fun bodyCompositionByWeightSexAndHeight() {
        val male = GetMoreFatData.getMoreFatData(GetMoreFatData.MALE, 170, 70.0, 20.0, 40.0, 16.0)
        // The control weight expected next, 7, is 70 minus this 63.
        assertEquals(63.0, male.standardWeight, 0.0)
        assertEquals(7.0, male.controlWeight, 0.0)
        // The expected values are shares of the 70 kg weight: 20 gives fat 14, 40 gives muscle 28,
        // 16 gives protein 11.2, and lean weight is 70 - 14 = 56.
        assertEquals(14.0, male.fat, 0.0)
        assertEquals(56.0, male.removeFatWeight, 0.0)
        assertEquals(28.0, male.muscleMass, 0.0)
        assertEquals(11.2, male.protein, 0.0)
        assertEquals(MoreFatData.FatLevel.OVER, male.fatLevel)
        assertEquals(54.0, GetMoreFatData.getMoreFatData(GetMoreFatData.FEMALE, 160, 54.0, 0.0, 0.0, 0.0).standardWeight, 0.0)
    }

    @Test
    fun fatLevelBands() {
        // standard weight of a 170 cm male is 63.0 kg; the bands are percent deviations from it
        val levels = listOf(50.0 to MoreFatData.FatLevel.UNDER, 55.0 to MoreFatData.FatLevel.THIN,
            69.0 to MoreFatData.FatLevel.NORMAL, 75.0 to MoreFatData.FatLevel.OVER, 76.0 to MoreFatData.FatLevel.FAT)
        for ((w, level) in levels) {
            assertEquals("$w kg", level, GetMoreFatData.getMoreFatData(GetMoreFatData.MALE, 170, w, 0.0, 0.0, 0.0).fatLevel)
        }
        assertEquals(MoreFatData.FatLevel.FAT, GetMoreFatData.getMoreFatData(0, 170, 60.0, 0.0, 0.0, 0.0).fatLevel)
    }
}
