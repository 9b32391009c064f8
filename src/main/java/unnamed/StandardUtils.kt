/*
 * Turns one body-composition reading into a list of display cards. calculate takes a BodyFatData
 * and fetches derived masses and a standard weight through ZalvotiaBleConfig.getMoreFatData. It
 * then calls one grading method per metric. Each grader compares the value with thresholds that
 * depend on sex, age or body weight, picks a state label and advice text, and maps the value onto
 * a progress bar through ratioCalculate. calculate then stamps each returned BodyFatBean with the
 * raw value as text and an icon, and the methods share no state between calls.
 */
package unnamed

import zalvotia.net.cn.iweightlibrary.entity.BodyFatData
import zalvotia.net.cn.iweightlibrary.utils.ZalvotiaBleConfig
import android.text.TextUtils
import cn.net.zalvotia.MoreFatData
import com.zallalin.slimming.R
import com.zallalin.slimming.bean.BodyFatBean
import com.zallalin.slimming.utils.keepOne
import com.zallalin.slimming.utils.keepTwo

/**
 * Holds no fields. Every method works only from its arguments and builds a new BodyFatBean, so an
 * instance can be shared or recreated without effect on results.
 */
class StandardUtils {

    //计算百分比
    fun ratioCalculate(dividend: Float, divisor: Float, proportion: Float, location: Float): Float {
        // Linear mapping used by every grader: the value's share of a band (dividend over divisor)
        // is scaled to the band's width on the bar (proportion) and shifted to where that band
        // starts (location). For example, ratioCalculate(20f, 40f, 33f, 0f) gives 0.5 * 33 + 0 =
        // 16.5. Nothing clamps the result, so a value past the last band runs beyond the bar's
        // end. A zero divisor yields a float infinity or NaN rather than an exception.
        return (dividend / divisor) * proportion + location
    }

    /**
     * Builds the weight card from height in centimetres. The BMI cut-offs 18.5, 25 and 30 are
     * turned into kilogram thresholds for that height, and the bar is split into four quarters of
     * 25 each.
     */
    fun getWeightDisplay(height: Float, weight: Float): BodyFatBean {
        val bean = BodyFatBean()
        // Height is divided by 100 before squaring, so it must arrive in centimetres. For height
        // 170 the square is 2.89, giving thresholds of 53.465, 72.25 and 86.7 kg.
        val scopeZero = 18.5 * (Math.pow((height / 100).toDouble(), 2.0))
        val scopeOne = 25 * (Math.pow((height / 100).toDouble(), 2.0))
        val scopeTwo = 30 * (Math.pow((height / 100).toDouble(), 2.0))
        val minFloatZero = scopeZero.toFloat()
        val minFloatOne = scopeOne.toFloat()
        // A height of 0 makes all three thresholds 0. Any non-negative weight then takes the last
        // branch and divides by a zero width.
        val minFloatTwo = scopeTwo.toFloat()

        // Band widths used as progress divisors. The obese branch below reuses betweenOfOne
        // because there is no fourth threshold. For height 170 these widths are 18.785 and 14.45.
        val betweenOfZero = minFloatOne - minFloatZero
        val betweenOfOne = minFloatTwo - minFloatOne
        // The three boundaries are stored as text, in the order that separates the four labels of
        // describeScope.
        bean.numScope = mutableListOf("" + minFloatZero, "" + minFloatOne, "" + minFloatTwo)
        bean.name = "体重"
        bean.unit = "kg"
        bean.describeScope = mutableListOf("偏瘦", "标准", "偏胖", "肥胖")
        if (weight < minFloatZero) {
            //偏瘦
            bean.state = "偏瘦"
            // Only this text quotes the standard range. The thresholds appear with whatever
            // decimals the Float conversion produced, not rounded.
            bean.desc = "基于目前的身体状况，您的标准体重范围为" + minFloatZero + "~" + minFloatOne + "kg，保持理想体重有助于身体各机能持续健康运转，维持最佳代谢状态。体重偏瘦或许已经危害到你的健康，建议您保持良好睡眠，适当食用含高卡路里食物，保持良好的饮食习惯。"
            // The underweight band uses the first threshold as its width, so weight 0 maps to 0
            // and the threshold itself to 25.
            bean.progress = ratioCalculate(weight, minFloatZero, 25f, 0f)
        } else if (weight >= minFloatZero && weight < minFloatOne) {
            //标准
            bean.state = "标准"
            bean.desc = "当前体重为" + weight + "kg，处于标准体重范围，状态良好，保持良好的饮食习惯和适当的运动，追求完美身材吧。"
            // Example: height 170 and weight 60 give (60 − 53.465) / 18.785 * 25 + 25 ≈ 33.7.
            bean.progress = ratioCalculate(weight - minFloatZero, betweenOfZero, 25f, 25f)
        } else if (weight >= minFloatOne && weight < minFloatTwo) {
            //偏胖
            bean.state = "偏胖"
            bean.desc = "当前体重为" + weight + "kg，体重处于不健康区间！请减少高油高热量食物摄入，加强身体锻炼，努力恢复健康体重和好身材。"
            // Example: height 170 and weight 80 give (80 − 72.25) / 14.45 * 25 + 50 ≈ 63.4.
            bean.progress = ratioCalculate(weight - minFloatOne, betweenOfOne, 25f, 50f)
        } else if (weight >= minFloatTwo) {
            //肥胖
            bean.state = "肥胖"
            bean.desc = "当前体重为" + weight + "kg，远高于标准体重，过度肥胖不仅形体臃肿，更是各种慢性疾病的主要导火线，请减少高脂肪、高热量食物的摄入，制定健身计划，加强锻炼，努力恢复健康体重和好身材。"
            // Example: height 170 and weight 90 give (90 − 86.7) / 14.45 * 25 + 75 ≈ 80.7. Weights
            // far above the last threshold push progress past 100.
            bean.progress = ratioCalculate(weight - minFloatTwo, betweenOfOne, 25f, 75f)
        }
        return bean
    }

    //计算指数
    fun getBMIDisplay(BMI: Float): BodyFatBean {
        // Uses fixed BMI cut-offs 18.5, 25 and 30, unlike getWeightDisplay, which derives
        // kilograms from height. The four quarters are 25 wide, and the top quarter treats 30 to
        // 35 as its full width.
        val bean = BodyFatBean()
        var state: String = ""// 状态
        var progress = 0f//进度

        // A BMI of 0 or below matches no branch. State stays empty and progress stays 0, while
        // name, scope and the definition text are still filled in.
        if (BMI < 18.5 && BMI >0) {
            //偏瘦
            state = "偏瘦"//状态
            progress = ratioCalculate(BMI, 18.5f, 25f, 0f)
        } else if (18.5 <= BMI && BMI < 25) {
            //标准
            state = "标准"
            // Example: BMI 22 gives (22 − 18.5) / 6.5 * 25 + 25 ≈ 38.5.
            progress = ratioCalculate(BMI - 18.5f, 6.5f, 25f, 25f)
        } else if (25 <= BMI && BMI < 30) {
            //偏胖
            state = "偏胖"
            progress = ratioCalculate(BMI - 25f, 5f, 25f, 50f)
        } else if (BMI >= 30) {
            //肥胖
            state = "肥胖"
            // Example: BMI 40 gives (10 / 5) * 25 + 75 = 125, past the end of the bar.
            progress = ratioCalculate(BMI - 30f, 5f, 25f, 75f)
        }
        bean.name = "BMI"
        bean.state = state
        bean.numScope = mutableListOf("18.5", "25", "30")
        bean.unit = ""
        bean.describeScope = mutableListOf("偏瘦", "标准", "偏胖", "肥胖")
        // Every state gets the definition; the advice to lose weight only 偏胖 and 肥胖.
        bean.desc =
            "BMI（即身体质量指数，简称体质指数，英文为Body Mass Index，简称BMI），是用体重公斤数除以身高米数平方得出的数字，是目前国际上常用的衡量人体胖瘦程度以及是否健康的一个标准。" +
                    if (BMI >= 25) "根据您目前的身高体重远高于标准值，我们建议您采用科学的减肥方式，适当减轻体重，避免因肥胖导致的健康问题。" else ""
        bean.progress = progress
        return bean
    }

    /**
     *体脂率
     */
    fun getFatRateDisplay(fatRate: Float, sex: Int, age: Int): BodyFatBean {
        // Thresholds depend on two splits: age 30 and over versus 1 to 29, then sex 1 versus every
        // other sex code. Each of the four groups writes its own three boundaries to numScope
        // inside its branch.
        val bean = BodyFatBean()
        var state: String = ""// 状态
        var progress = 0f//进度
        var desc: String = ""//状态描述

        // An age of 0 or below takes neither branch. numScope is never assigned here, state and
        // desc stay empty, and progress stays 0.
        if (age >= 30) {
            if (sex == 1) {
                bean.numScope = mutableListOf("11", "22", "27")
                if (fatRate < 11) {
                    state = "偏低"//状态
                    // The under-range band uses the first boundary as its width, so fatRate 0 sits
                    // at progress 0 and the boundary itself at 25.
                    progress = ratioCalculate(fatRate, 11f, 25f, 0f)
                    desc = "您的体脂率为" + fatRate + "%，体脂肪水平偏低，处于危险区间。脂肪是维持人体新陈谢和运动的能量物质，过多/过少都不利于健康，建议均衡搭配饮食，适当增加卡路里摄入量。"
                } else if (fatRate >= 11 && fatRate < 22) {
                    //标准
                    state = "标准"
                    // The standard band is 11 points wide in every group. Example: age 35, sex 1
                    // and fatRate 15 give (4 / 11) * 25 + 25 ≈ 34.1.
                    progress = ratioCalculate(fatRate - 11f, 11f, 25f, 25f)
                    desc = "您的体脂率为" + fatRate + "%，体脂肪水平标准。保持健康规律作息，注意保持摄入足够水分，增加代谢，有利于保持健康标准体脂率。"
                } else if (fatRate >= 22 && fatRate < 27) {
                    //偏胖
                    state = "偏高"
                    progress = ratioCalculate(fatRate - 22f, 5f, 25f, 50f)
                    desc = "您的体脂率为" + fatRate + "%，体脂肪水平偏高，处于危险区间。脂肪是维持人体新陈谢和运动的能量物质，过多/过少都不利于健康，请注意控制高油高脂食物的摄入，并且多做运动。"
                } else if (fatRate >= 27) {
                    //肥胖
                    state = "高"
                    // The top band reuses the width of the band below it, 5 for sex 1 and 7 for
                    // other codes. For example, fatRate 32 here maps to exactly 100.
                    progress = ratioCalculate(fatRate - 27f, 5f, 25f, 75f)
                    desc = "您的体脂率为" + fatRate + "%，体脂肪水平严重偏高，处于危险区间。脂肪是维持人体新陈谢和运动的能量物质，过多/过少都不利于健康，请注意控制高油高脂食物的摄入，并且多做运动。"
                }
            } else {
                // For sex codes other than 1, the upper bands are 7 points wide instead of 5.
                bean.numScope = mutableListOf("21", "32", "39")
                if (fatRate < 21) {
                    state = "偏低"//状态
                    progress = ratioCalculate(fatRate, 21f, 25f, 0f)
                    desc = "您的体脂率为" + fatRate + "%，体脂肪水平偏低，处于危险区间。脂肪是维持人体新陈谢和运动的能量物质，过多/过少都不利于健康，建议均衡搭配饮食，适当增加卡路里摄入量。"
                } else if (fatRate >= 21 && fatRate < 32) {
                    //标准
                    state = "标准"
                    progress = ratioCalculate(fatRate - 21f, 11f, 25f, 25f)
                    desc = "您的体脂率为" + fatRate + "%，体脂肪水平标准。保持健康规律作息，注意保持摄入足够水分，增加代谢，有利于保持健康标准体脂率。"
                } else if (fatRate >= 32 && fatRate < 39) {
                    //偏胖
                    state = "偏高"
                    // Example: fatRate 35 gives (3 / 7) * 25 + 50 ≈ 60.7.
                    progress = ratioCalculate(fatRate - 32f, 7f, 25f, 50f)
                    desc = "您的体脂率为" + fatRate + "%，体脂肪水平偏高，处于危险区间。脂肪是维持人体新陈谢和运动的能量物质，过多/过少都不利于健康，请注意控制高油高脂食物的摄入，并且多做运动。"
                } else if (fatRate >= 39) {
                    //肥胖
                    state = "高"
                    progress = ratioCalculate(fatRate - 39f, 7f, 25f, 75f)
                    desc = "您的体脂率为" + fatRate + "%，体脂肪水平严重偏高，处于危险区间。脂肪是维持人体新陈谢和运动的能量物质，过多/过少都不利于健康，请注意控制高油高脂食物的摄入，并且多做运动。"
                }
            }

        } else if (age in 1..29) {
            if (sex == 1) {
                // Under 30, every boundary is one point lower than in the 30-and-over group for
                // the same sex.
                bean.numScope = mutableListOf("10", "21", "26")
                if (fatRate < 10) {
                    state = "偏低"//状态
                    progress = ratioCalculate(fatRate, 10f, 25f, 0f)
                    desc = "您的体脂率为" + fatRate + "%，体脂肪水平偏低，处于危险区间。脂肪是维持人体新陈谢和运动的能量物质，过多/过少都不利于健康，建议均衡搭配饮食，适当增加卡路里摄入量。"
                } else if (fatRate >= 10 && fatRate < 21) {
                    //标准
                    state = "标准"
                    // Example: age 25 and fatRate 15 give (5 / 11) * 25 + 25 ≈ 36.4.
                    progress = ratioCalculate(fatRate - 10f, 11f, 25f, 25f)
                    desc = "您的体脂率为" + fatRate + "%，体脂肪水平标准。保持健康规律作息，注意保持摄入足够水分，增加代谢，有利于保持健康标准体脂率。"
                } else if (fatRate >= 21 && fatRate < 26) {
                    //偏胖
                    state = "偏高"
                    progress = ratioCalculate(fatRate - 21f, 5f, 25f, 50f)
                    desc = "您的体脂率为" + fatRate + "%，体脂肪水平偏高，处于危险区间。脂肪是维持人体新陈谢和运动的能量物质，过多/过少都不利于健康，请注意控制高油高脂食物的摄入，并且多做运动。"
                } else if (fatRate >= 26) {
                    //肥胖
                    state = "高"
                    progress = ratioCalculate(fatRate - 26f, 5f, 25f, 75f)
                    desc = "您的体脂率为" + fatRate + "%，体脂肪水平严重偏高，处于危险区间。脂肪是维持人体新陈谢和运动的能量物质，过多/过少都不利于健康，请注意控制高油高脂食物的摄入，并且多做运动。"
                }
            } else {
                bean.numScope = mutableListOf("20", "31", "38")
                if (fatRate < 20) {
                    state = "偏低"//状态
                    progress = ratioCalculate(fatRate, 20f, 25f, 0f)
                    desc = "您的体脂率为" + fatRate + "%，体脂肪水平偏低，处于危险区间。脂肪是维持人体新陈谢和运动的能量物质，过多/过少都不利于健康，建议均衡搭配饮食，适当增加卡路里摄入量。"
                } else if (fatRate >= 20 && fatRate < 31) {
                    //标准
                    state = "标准"
                    progress = ratioCalculate(fatRate - 20f, 11f, 25f, 25f)
                    desc = "您的体脂率为" + fatRate + "%，体脂肪水平标准。保持健康规律作息，注意保持摄入足够水分，增加代谢，有利于保持健康标准体脂率。"
                } else if (fatRate >= 31 && fatRate < 38) {
                    //偏胖
                    state = "偏高"
                    progress = ratioCalculate(fatRate - 31f, 7f, 25f, 50f)
                    desc = "您的体脂率为" + fatRate + "%，体脂肪水平偏高，处于危险区间。脂肪是维持人体新陈谢和运动的能量物质，过多/过少都不利于健康，请注意控制高油高脂食物的摄入，并且多做运动。"
                } else if (fatRate >= 38) {
                    //肥胖
                    state = "高"
                    progress = ratioCalculate(fatRate - 38f, 7f, 25f, 75f)
                    desc = "您的体脂率为" + fatRate + "%，体脂肪水平严重偏高，处于危险区间。脂肪是维持人体新陈谢和运动的能量物质，过多/过少都不利于健康，请注意控制高油高脂食物的摄入，并且多做运动。"
                }
            }
        }

        bean.name = "体脂率"
        bean.state = state
        bean.unit = "%"
        // These labels are shared by all four groups. state always holds one of them, or stays
        // empty when no age branch ran.
        bean.describeScope = mutableListOf("偏低", "标准", "偏高", "高")
        bean.desc = desc
        bean.progress = progress
        return bean

    }

    /**
     * 肌肉率
     */
    fun getMuscleDisplay(muscle: Float, sex: Int, muscleWeight: Float): BodyFatBean {
        // Uses three bands instead of four, each 33 wide and starting at 0, 33 and 66, so a value
        // at the top of the last band reaches 99 rather than 100. muscleWeight appears only in the
        // advice text and never affects state or progress.
        val bean = BodyFatBean()
        var state: String = ""// 状态
        var progress = 0f//进度
        var desc: String = ""//状态描述

        if (sex == 1) {
            // Sex 1 uses 40 and 60. Every other sex code falls to the else branch with 30 and 50.
            bean.numScope = mutableListOf("40", "60")
            when {
                muscle < 40 -> {
                    state = "不足"//状态
                    // Example: muscle 20 gives (20 / 40) * 33 = 16.5.
                    progress = ratioCalculate(muscle, 40f, 33f, 0f)
                    desc =
                        "你当前的肌肉率为" + muscle + "%，肌肉含量为" + muscleWeight + "kg，体内的肌肉含量不足。增加肌肉量能让您更快的消耗热量，以最健康的方式减掉多余脂肪。合理的饮食，适量的运动，能够增加肌肉含量。"
                }
                40 <= muscle && muscle < 60 -> {
                    //标准
                    state = "标准"
                    // Example: muscle 50 gives (10 / 20) * 33 + 33 = 49.5.
                    progress = ratioCalculate(muscle - 40, 20f, 33f, 33f)
                    desc = "你当前的肌肉率为" + muscle + "%，肌肉含量为" + muscleWeight + "kg，体内的肌肉含量标准，身体匀称健康，请您保持锻炼。"
                }
                60 <= muscle -> {
                    //优
                    state = "优"
                    // The top band borrows the 20-point width of the standard band, so muscle 80
                    // reaches 99 and higher values pass it.
                    progress = ratioCalculate(muscle - 60f, 20f, 33f, 66f)
                    desc = "你当前的肌肉率为" + muscle + "%，肌肉含量为" + muscleWeight + "kg，体内肌肉结量比较充足，请继续保持适当的运动量和合理的饮食。"
                }
            }
        } else {
            bean.numScope = mutableListOf("30", "50")
            when {
                muscle < 30 -> {
                    state = "不足"//状态
                    progress = ratioCalculate(muscle, 30f, 33f, 0f)
                    desc =
                        "你当前的肌肉率为" + muscle + "%，肌肉含量为" + muscleWeight + "kg，体内的肌肉含量不足。增加肌肉量能让您更快的消耗热量，以最健康的方式减掉多余脂肪。合理的饮食，适量的运动，能够增加肌肉含量。"
                }
                30 <= muscle && muscle < 50 -> {
                    //标准
                    state = "标准"
                    // Example: muscle 40 gives (10 / 20) * 33 + 33 = 49.5.
                    progress = ratioCalculate(muscle - 30f, 20f, 33f, 33f)
                    desc =
                        "你当前的肌肉率为" + muscle + "%，肌肉含量为" + muscleWeight + "kg，体内的肌肉含量标准，身体匀称健康，请您保持锻炼。"
                }
                50 <= muscle -> {
                    //优
                    state = "优"
                    progress = ratioCalculate(muscle - 50f, 20f, 33f, 66f)
                    desc =
                        "你当前的肌肉率为" + muscle + "%，肌肉含量为" + muscleWeight + "kg，体内肌肉结量比较充足，请继续保持适当的运动量和合理的饮食。"
                }
            }
        }

        // calculate reuses this method for the muscle-mass card and overwrites this name there.
        bean.name = "肌肉率"
        bean.state = state
        bean.unit = "%"
        bean.describeScope = mutableListOf("不足", "标准", "优")
        bean.desc = desc
        bean.progress = progress
        return bean
    }

    //水分
    fun getMoistureDisplay(moisture: Float, sex: Int): BodyFatBean {
        // Uses the same three-band, 33-wide layout as getMuscleDisplay. Sex 1 uses 55 and 65 with
        // a 10-point standard band, and other sex codes use 45 and 60 with a 15-point band.
        val bean = BodyFatBean()
        var state: String = ""// 状态
        var progress = 0f//进度
        var desc: String = ""//状态描述

        if (sex == 1) {
            bean.numScope = mutableListOf("55", "65")
            if (moisture < 55) {
                //不足
                state = "不足"
                progress = ratioCalculate(moisture, 55f, 33f, 0f)
                desc =
                    "您当前的身体水分含量为" + moisture + "%，水分处于偏低水平。身体里充足的水分能帮助您更好的消化食物和吸收养分，并促进代谢，带走身体毒素。建议您保持规律的饮食，每天八杯水，这样就可以维持正常的身体水分平衡。"
            } else if (55 <= moisture && moisture < 65) {
                //标准
                state = "标准"
                // Example: moisture 60 gives (5 / 10) * 33 + 33 = 49.5.
                progress = ratioCalculate(moisture - 55, 10f, 33f, 33f)
                desc = "您当前的身体水分含量为" + moisture + "%，水分处于标准区间，请继续保持健康的饮食习惯。"
            } else if (50 <= moisture) {
                //优
                state = "优"
                progress = ratioCalculate(moisture - 65, 10f, 33f, 66f)
                desc =
                    "您当前的身体水分含量为" + moisture + "%，水分处于优良状态。适量饮水，适当运动，继续保持健康的饮食习惯，有助于保持良好的身体状态哦。"
            }
        } else {
            bean.numScope = mutableListOf("45", "60")
            if (moisture < 45) {
                //不足
                state = "不足"
                progress = ratioCalculate(moisture, 45f, 33f, 0f)
                desc =
                    "您当前的身体水分含量为" + moisture + "%，水分处于偏低水平。身体里充足的水分能帮助您更好的消化食物和吸收养分，并促进代谢，带走身体毒素。建议您保持规律的饮食，每天八杯水，这样就可以维持正常的身体水分平衡。"
            } else if (45 <= moisture && moisture < 60) {
                //标准
                state = "标准"
                // Example: moisture 50 gives (5 / 15) * 33 + 33 = 44.
                progress = ratioCalculate(moisture - 45, 15f, 33f, 33f)
                desc = "您当前的身体水分含量为" + moisture + "%，水分处于标准区间，请继续保持健康的饮食习惯。"
            } else if (60 <= moisture) {
                //优
                state = "优"
                // The top band reuses the 15-point width, so moisture 75 reaches 99.
                progress = ratioCalculate(moisture - 60f, 15f, 33f, 66f)
                desc =
                    "您当前的身体水分含量为" + moisture + "%，水分处于优良状态。适量饮水，适当运动，继续保持健康的饮食习惯，有助于保持良好的身体状态哦。"
            }
        }

        bean.name = "水分"
        bean.state = state
        bean.unit = "%"
        bean.describeScope = mutableListOf("不足", "标准", "优")
        bean.desc = desc
        bean.progress = progress
        return bean
    }

    //骨量
    fun getBonemassDisplay(bonemass: Float, sex: Int, weight: Float): BodyFatBean {
        // Boundaries depend on sex and on three body-weight bands: for sex 1 the cuts are at 60
        // and 75 kg, and for other sex codes at 45 and 60 kg. Heavier bands use higher boundaries.
        val bean = BodyFatBean()
        var state: String = ""// 状态
        var progress = 0f//进度
        var desc: String = ""//状态描述

        if (sex == 1) {
            if (weight < 60) {
                bean.numScope = mutableListOf("2.4", "2.6")
                when {
                    bonemass < 2.4 -> {
                        state = "不足"//状态
                        progress = ratioCalculate(bonemass, 2.4f, 33f, 0f)
                        desc = "您的骨量水平偏低，建议补充含钙丰富的食品，均衡饮食，进行适量运动，有助于钙质的吸收。"
                    }
                    // Unlike most graders here, the standard band includes both ends. A bonemass
                    // equal to the upper boundary is still 标准, and only values strictly above it
                    // reach 优.
                    2.4 <= bonemass && bonemass <= 2.6 -> {
                        state = "标准"
                        // The width is written as the float difference of the two boundaries,
                        // about 0.2. Example: bonemass 2.5 gives roughly (0.1 / 0.2) * 33 + 33 =
                        // 49.5.
                        progress = ratioCalculate(bonemass - 2.4f, 2.6f - 2.4f, 33f, 33f)
                        desc = "您的骨量水平标准，骨量在短期内不会出现明显变化，您只要保证健康的饮食和适当的锻炼，就可以维持稳定的骨量水平。"
                    }
                    2.6 < bonemass -> {
                        state = "优"
                        // Above-range progress reuses the standard band's width, so about 0.2 kg
                        // over the upper boundary reaches roughly 99.
                        progress = ratioCalculate(bonemass - 2.6f, 2.6f - 2.4f, 33f, 66f)
                        desc = "您的骨量水平高于标准水平，这说明您的生活习惯比较健康，营养摄入均衡。继续保持良好的生活习惯，有助于保持良好的骨量水平。"
                    }
                }
            } else if (60 <= weight && weight < 75) {
                // A weight of exactly 60 kg falls in this middle band, because the lower band uses
                // a strict less-than.
                bean.numScope = mutableListOf("2.8", "3.0")
                when {
                    bonemass < 2.8 -> {
                        state = "不足"//状态
                        progress = ratioCalculate(bonemass, 2.8f, 33f, 0f)
                        desc = "您的骨量水平偏低，建议补充含钙丰富的食品，均衡饮食，进行适量运动，有助于钙质的吸收。"
                    }
                    2.8 <= bonemass && bonemass <= 3.0 -> {
                        state = "标准"
                        progress = ratioCalculate(bonemass - 2.8f, 3.0f - 2.8f, 33f, 33f)
                        desc = "您的骨量水平标准，骨量在短期内不会出现明显变化，您只要保证健康的饮食和适当的锻炼，就可以维持稳定的骨量水平。"
                    }
                    3.0 < bonemass -> {
                        state = "优"
                        progress = ratioCalculate(bonemass - 3.0f, 3.0f - 2.8f, 33f, 66f)
                        desc = "您的骨量水平高于标准水平，这说明您的生活习惯比较健康，营养摄入均衡。继续保持良好的生活习惯，有助于保持良好的骨量水平。"
                    }
                }
            } else if (75 <= weight) {
                // The heaviest band for sex 1 starts at 75 kg inclusive and has no upper limit.
                bean.numScope = mutableListOf("3.1", "3.3")
                when {
                    bonemass < 3.1 -> {
                        state = "不足"//状态
                        progress = ratioCalculate(bonemass, 3.1f, 33f, 0f)
                        desc = "您的骨量水平偏低，建议补充含钙丰富的食品，均衡饮食，进行适量运动，有助于钙质的吸收。"
                    }
                    3.1 <= bonemass && bonemass <= 3.3 -> {
                        state = "标准"
                        progress = ratioCalculate(bonemass - 3.1f, 3.3f - 3.1f, 33f, 33f)
                        desc = "您的骨量水平标准，骨量在短期内不会出现明显变化，您只要保证健康的饮食和适当的锻炼，就可以维持稳定的骨量水平。"
                    }
                    3.3 < bonemass -> {
                        state = "优"
                        progress = ratioCalculate(bonemass - 3.3f, 3.3f - 3.1f, 33f, 66f)
                        desc = "您的骨量水平高于标准水平，这说明您的生活习惯比较健康，营养摄入均衡。继续保持良好的生活习惯，有助于保持良好的骨量水平。"
                    }
                }
            }
        } else {
            // For sex codes other than 1, the weight cuts are lower, at 45 and 60 kg.
            if (weight < 45) {
                bean.numScope = mutableListOf("1.7", "1.9")
                when {
                    bonemass < 1.7 -> {
                        state = "不足"//状态
                        progress = ratioCalculate(bonemass, 1.7f, 33f, 0f)
                        desc = "您的骨量水平偏低，建议补充含钙丰富的食品，均衡饮食，进行适量运动，有助于钙质的吸收。"
                    }
                    1.7 <= bonemass && bonemass <= 1.9 -> {
                        state = "标准"
                        progress = ratioCalculate(bonemass - 1.7f, 1.9f - 1.7f, 33f, 33f)
                        desc = "您的骨量水平标准，骨量在短期内不会出现明显变化，您只要保证健康的饮食和适当的锻炼，就可以维持稳定的骨量水平。"
                    }
                    1.9 < bonemass -> {
                        state = "优"
                        progress = ratioCalculate(bonemass - 1.9f, 1.9f - 1.7f, 33f, 66f)
                        desc = "您的骨量水平高于标准水平，这说明您的生活习惯比较健康，营养摄入均衡。继续保持良好的生活习惯，有助于保持良好的骨量水平。"
                    }
                }
            } else if (45 <= weight && weight < 60) {
                bean.numScope = mutableListOf("2.1", "2.3")
                when {
                    bonemass < 2.1 -> {
                        state = "不足"//状态
                        progress = ratioCalculate(bonemass, 2.1f, 33f, 0f)
                        desc = "您的骨量水平偏低，建议补充含钙丰富的食品，均衡饮食，进行适量运动，有助于钙质的吸收。"
                    }
                    2.1 <= bonemass && bonemass <= 2.3 -> {
                        state = "标准"
                        progress = ratioCalculate(bonemass - 2.1f, 2.3f - 2.1f, 33f, 33f)
                        desc = "您的骨量水平标准，骨量在短期内不会出现明显变化，您只要保证健康的饮食和适当的锻炼，就可以维持稳定的骨量水平。"
                    }
                    2.3 < bonemass -> {
                        state = "优"
                        progress = ratioCalculate(bonemass - 2.3f, 2.3f - 2.1f, 33f, 66f)
                        desc = "您的骨量水平高于标准水平，这说明您的生活习惯比较健康，营养摄入均衡。继续保持良好的生活习惯，有助于保持良好的骨量水平。"
                    }
                }
            } else if (60 <= weight) {
                // For other sex codes at 60 kg and over, the boundaries equal those of sex 1 under
                // 60 kg.
                bean.numScope = mutableListOf("2.4", "2.6")
                when {
                    bonemass < 2.4 -> {
                        state = "不足"//状态
                        progress = ratioCalculate(bonemass, 2.4f, 33f, 0f)
                        desc = "您的骨量水平偏低，建议补充含钙丰富的食品，均衡饮食，进行适量运动，有助于钙质的吸收。"
                    }
                    2.4 <= bonemass && bonemass <= 2.6 -> {
                        state = "标准"
                        progress = ratioCalculate(bonemass - 2.4f, 2.6f - 2.4f, 33f, 33f)
                        desc = "您的骨量水平标准，骨量在短期内不会出现明显变化，您只要保证健康的饮食和适当的锻炼，就可以维持稳定的骨量水平。"
                    }
                    2.6 < bonemass -> {
                        state = "优"
                        progress = ratioCalculate(bonemass - 2.6f, 2.6f - 2.4f, 33f, 66f)
                        desc = "您的骨量水平高于标准水平，这说明您的生活习惯比较健康，营养摄入均衡。继续保持良好的生活习惯，有助于保持良好的骨量水平。"
                    }
                }
            }
        }

        bean.name = "骨重"
        bean.state = state
        bean.unit = "kg"
        bean.describeScope = mutableListOf("不足", "标准", "优")
        bean.desc = desc
        bean.progress = progress
        return bean
    }

    //基础代谢率
    fun getBMRDisplay(BMR: Float, age: Int, weight: Float, sex: Int): BodyFatBean {
        // Derives a reference intake from body weight using a linear formula chosen by sex and
        // age. The bar is split into two halves: below the reference maps to 0–50, and at or above
        // it maps from 50 upwards.
        val bean = BodyFatBean()
        var state: String = "" // 状态
        var progress = 0f//进度
        var desc = ""//状态描述

        // This stays 0 when age is 0 or below, because no age branch matches. The at-or-above
        // branch then divides by this zero, giving an infinity or NaN.
        var minScope = 0f

        //日推荐摄入热量值
        if (sex == 1) {
            when {
                // Each formula is linear in weight, computed in Double and narrowed to Float.
                // Example for sex 1, age 25 and weight 70: 15.3 * 70 + 679 = 1750.
                age in 1..2 -> minScope = (60.9 * weight - 54).toFloat()
                3 <= age && age < 10 -> minScope = (22.7 * weight + 495).toFloat()
                10 <= age && age < 18 -> minScope = (17.5 * weight + 651).toFloat()
                18 <= age && age < 30 -> minScope = (15.3 * weight + 679).toFloat()
                age >= 30 -> minScope = (11.6 * weight + 879).toFloat()
            }
        } else {
            when {
                // For sex codes other than 1, the age brackets are the same but the coefficients
                // differ. Example for age 40 and weight 60: 8.7 * 60 + 820 = 1342.
                age in 1..2 -> minScope = (61.0 * weight - 51).toFloat()
                3 <= age && age < 10 -> minScope = (22.5 * weight + 499).toFloat()
                10 <= age && age < 18 -> minScope = (12.2 * weight + 746).toFloat()
                18 <= age && age < 30 -> minScope = (14.7 * weight + 496).toFloat()
                age >= 30 -> minScope = (8.7 * weight + 820).toFloat()
            }
        }
        when {
            // Example with a reference of 1750: BMR 1500 gives (1500 / 1750) * 50 ≈ 42.9.
            BMR < minScope -> {
                state = "偏低"
                progress = ratioCalculate(BMR, minScope, 50f, 0f)
                desc =
                    "基于您的基础代谢水平，推荐您每日的摄入热量为$minScope" +
                            "kcal.您的基础代谢率为" + BMR +
                            "kcal,低于标准区间。均衡合理的热量摄入，适量运动能帮助您健康减脂，达到理想身材。 "
            }
            else -> {
                state = "优"
                // The upper half uses the reference itself as its width. BMR 2000 gives (250 /
                // 1750) * 50 + 50 ≈ 57.1, and progress reaches 100 only at twice the reference.
                progress = ratioCalculate(BMR - minScope, minScope, 50f, 50f)
                desc =
                    "您的基础代谢率为" + BMR + "kcal,目前已达标。每天进行一些低强度的运动，合理的热量摄入有助您增加肌肉。"
            }
        }

        bean.state = state
        // The single boundary is the Float reference in its string form, for example 1750.0.
        bean.numScope = mutableListOf("" + minScope)
        bean.name = "基础代谢率"
        bean.unit = "千卡"
        bean.describeScope = mutableListOf("偏低", "优")
        bean.desc = desc
        bean.progress = progress
        return bean
    }

    //内脏脂肪等级
    fun getVisceralfatDisplay(visceralfat: Float): BodyFatBean {
        // Uses fixed boundaries 9 and 14, not split by sex or age, with three 33-wide bands as in
        // the other three-state graders.
        val bean = BodyFatBean()
        var desc = ""//状态描述
        var progress = 0f//进度
        var state: String = ""// 状态
        bean.numScope = mutableListOf("9", "14")

        when {
            visceralfat < 9 -> {
                state = "标准"
                // Example: level 4.5 gives (4.5 / 9) * 33 = 16.5.
                progress = ratioCalculate(visceralfat, 9f, 33f, 0f)
                desc = "内脏脂肪指数反映人体内内脏脂肪堆积的程度。保持标准的内脏脂肪指数，可以大幅降低心脏病、高血压、高血脂和2型糖尿病的发病风险。" +
                        "您的内脏脂肪水平正常，请继续保持健康饮食和适当运动。"
            }
            9 <= visceralfat && visceralfat < 14 -> {
                state = "警惕"
                // Example: level 11 gives (2 / 5) * 33 + 33 = 46.2.
                progress = ratioCalculate(visceralfat - 9f, 5f, 33f, 33f)
                desc = "您的内脏脂肪处于偏高范围内，内脏脂肪指数偏高，将增加心脏病、高血压、高血脂和2型糖尿病的发病风险。健康您控制饮食，减少糖分高、脂肪高、油炸等食物摄入，多吃谷类、蔬菜、水果等富含维生素、蛋白的蔬菜水果，同时多做运动。"
            }
            14 <= visceralfat -> {
                state = "危险"
                // The top band reuses the width 5, so level 19 reaches 99.
                progress = ratioCalculate(visceralfat - 14f, 5f, 33f, 66f)
                desc = "您的内脏脂肪水平严重偏高，内脏脂肪指数偏高，将增加心脏病、高血压、高血脂和2型糖尿病的发病风险。健康您控制饮食，减少糖分高、脂肪高、油炸等食物摄入，多吃谷类、蔬菜、水果等富含维生素、蛋白的蔬菜水果，同时多做运动。"
            }
        }

        bean.name = "内脏脂肪等级"
        bean.state = state
        bean.unit = "%"
        bean.describeScope = mutableListOf("标准", "警惕", "危险")
        bean.desc = desc
        bean.progress = progress
        return bean
    }

    //皮下脂肪
    fun getSubcutaneousFatDisplay(subcutaneousFat: Float, sex: Int): BodyFatBean {
        // Sex 1 uses 7 and 15 with an 8-point standard band. Other sex codes use 11 and 17 with a
        // 6-point band, and each top band reuses its standard width.
        val bean = BodyFatBean()
        var desc = ""//状态描述
        var progress = 0f//进度
        var state: String = ""// 状态

        if (sex == 1) {
            bean.numScope = mutableListOf("7", "15")
            when {
                subcutaneousFat < 7 -> {
                    state = "不足"
                    progress = ratioCalculate(subcutaneousFat, 7f, 33f, 0f)
                    desc = "皮下脂脂肪就是贮存于皮下的脂肪组织，人体的脂肪大约有2/3贮存在皮下组织。皮下脂肪主要的作用有 绝热和贮存 。皮下脂肪是人体储存‘余粮’的主要场所。" +
                            "您目前处于正常水平以下，不足的皮下脂肪可能会出现身体偏瘦，皮肤缺乏光泽或有全身痛，没力气等现象，建议你平时注意饮食加强营养，避免劳累情绪激动，适当运动锻炼，避免受风寒着凉。"
                }
                7 <= subcutaneousFat && subcutaneousFat < 15 -> {
                    state = "标准"
                    // Example: subcutaneousFat 11 gives (4 / 8) * 33 + 33 = 49.5.
                    progress = ratioCalculate(subcutaneousFat - 7f, 8f, 33f, 33f)
                    desc = "皮下脂脂肪就是贮存于皮下的脂肪组织，人体的脂肪大约有2/3贮存在皮下组织。皮下脂肪主要的作用有 绝热和贮存 " +
                            "您的皮下脂肪处于正常水平。坚持合理的饮食，良好的生活习惯，适量运动，就可以使身材和健康状态都保持在良好的范围内。"
                }
                15 <= subcutaneousFat -> {
                    state = "偏高"
                    // Example: subcutaneousFat 23 gives (8 / 8) * 33 + 66 = 99.
                    progress = ratioCalculate(subcutaneousFat - 15f, 8f, 33f, 66f)
                    desc = "您的皮下脂肪高于正常水平。高糖分高脂肪饮食、久坐少动、遗传因素等都是引起皮下脂肪偏高的原因。建议注意均衡饮食，保持良好的生活习惯，控制热量摄入，进行适当运动。"
                }
            }
        } else {
            bean.numScope = mutableListOf("11", "17")
            when {
                subcutaneousFat < 11 -> {
                    state = "不足"
                    progress = ratioCalculate(subcutaneousFat, 11f, 33f, 0f)
                    desc = "皮下脂脂肪就是贮存于皮下的脂肪组织，人体的脂肪大约有2/3贮存在皮下组织。皮下脂肪主要的作用有 绝热和贮存 。皮下脂肪是人体储存‘余粮’的主要场所。" +
                            "您目前处于正常水平以下，不足的皮下脂肪可能会出现身体偏瘦，皮肤缺乏光泽或有全身痛，没力气等现象，建议你平时注意饮食加强营养，避免劳累情绪激动，适当运动锻炼，避免受风寒着凉。"
                }
                11 <= subcutaneousFat && subcutaneousFat < 17 -> {
                    state = "标准"
                    // Example: subcutaneousFat 14 gives (3 / 6) * 33 + 33 = 49.5.
                    progress = ratioCalculate(subcutaneousFat - 11f, 6f, 33f, 33f)
                    desc = "皮下脂脂肪就是贮存于皮下的脂肪组织，人体的脂肪大约有2/3贮存在皮下组织。皮下脂肪主要的作用有 绝热和贮存 " +
                            "您的皮下脂肪处于正常水平。坚持合理的饮食，良好的生活习惯，适量运动，就可以使身材和健康状态都保持在良好的范围内。"
                }
                17 <= subcutaneousFat -> {
                    state = "偏高"
                    progress = ratioCalculate(subcutaneousFat - 17f, 6f, 33f, 66f)
                    desc = "您的皮下脂肪高于正常水平。高糖分高脂肪饮食、久坐少动、遗传因素等都是引起皮下脂肪偏高的原因。建议注意均衡饮食，保持良好的生活习惯，控制热量摄入，进行适当运动。"
                }
            }
        }

        bean.name = "皮下脂肪"
        bean.state = state
        bean.unit = "kg"
        bean.describeScope = mutableListOf("不足", "标准", "偏高")
        bean.desc = desc
        bean.progress = progress
        return bean
    }

    //蛋白率
    fun getProteinRateDisplay(proteinRate: Float, sex: Int): BodyFatBean {
        // The standard band is 2 points wide and includes both ends. A value of 18 for sex 1, or
        // 16 for other codes, still counts as 标准.
        val bean = BodyFatBean()
        var desc = ""//状态描述
        var progress = 0f//进度
        var state: String = "" // 状态

        //蛋白质比例
        if (sex == 1) {
            bean.numScope = mutableListOf("16", "18")
            when {
                proteinRate < 16 -> {
                    state = "不足"
                    progress = ratioCalculate(proteinRate, 16f, 33f, 0f)
                    desc = "您的蛋白水平偏低。缺乏蛋白质会引起免疫力下降、肌肉无力和贫血。建议你保持健康饮食，不过分节食，补充足够的营养。"
                }
                16 <= proteinRate && proteinRate <= 18 -> {
                    state = "标准"
                    // Example: proteinRate 17 gives (1 / 2) * 33 + 33 = 49.5.
                    progress = ratioCalculate(proteinRate - 16f, 2f, 33f, 33f)
                    desc = "您的蛋白水平比例充足，请继续保持，同时也要防止过度摄入，蛋白质过度摄入也会在体内转化成脂肪，造成脂肪堆积。"
                }
                18 < proteinRate -> {
                    //优
                    state = "优"
                    // The top band reuses width 2, so 20 reaches 99 and anything above passes it.
                    progress = ratioCalculate(proteinRate - 18f, 2f, 33f, 66f)
                    desc = "您的蛋白水平优于标准水平，继续保持良好的作息、均衡的饮食，更有助于蛋白质的吸收。"
                }
            }
        } else {
            bean.numScope = mutableListOf("14", "16")
            when {
                proteinRate < 14 -> {
                    state = "不足"
                    progress = ratioCalculate(proteinRate, 14f, 33f, 0f)
                    desc = "您的蛋白水平偏低。缺乏蛋白质会引起免疫力下降、肌肉无力和贫血。建议你保持健康饮食，不过分节食，补充足够的营养。"
                }
                14 <= proteinRate && proteinRate <= 16 -> {
                    state = "标准"
                    // Example: proteinRate 15 gives (1 / 2) * 33 + 33 = 49.5.
                    progress = ratioCalculate(proteinRate - 14f, 2f, 33f, 33f)
                    desc = "您的蛋白水平比例充足，请继续保持，同时也要防止过度摄入，蛋白质过度摄入也会在体内转化成脂肪，造成脂肪堆积。"
                }
                16 < proteinRate -> {
                    //优
                    state = "优"
                    progress = ratioCalculate(proteinRate - 16f, 2f, 33f, 66f)
                    desc = "您的蛋白水平优于标准水平，继续保持良好的作息、均衡的饮食，更有助于蛋白质的吸收。"
                }
            }
        }

        bean.name = "蛋白率"
        bean.state = state
        bean.unit = "%"
        bean.describeScope = mutableListOf("不足", "标准", "优")
        bean.desc = desc
        bean.progress = progress
        return bean
    }

    //身体年龄
    fun getPhysicalAgeDisplay(physicalAge: Float, age: Int): BodyFatBean {
        // Compares the estimated body age with the real age on a two-half bar, and the real age is
        // the single boundary.
        val bean = BodyFatBean()
        var desc = ""//状态描述
        var progress = 0f//进度
        var state: String = "" // 状态

        //身体年龄
        if (physicalAge > age) {
            //偏大
            state = "偏大"
            // The upper half divides the excess by the body age itself, so for positive ages it
            // approaches but never reaches 100. Example: age 30 and body age 36 give (6 / 36) * 50
            // + 50 ≈ 58.3.
            progress = ratioCalculate(physicalAge - age, physicalAge, 50f, 50f)
            // Both branches use the same text, so only state and progress tell them apart.
            desc = "身体年龄是以基础代谢为基础，综合体重、身高、脂肪、肌肉等数值，换算所得出的数值。所以身体年龄是一个高于或低于实际年龄的综合判断标准。仅供参考。"
        } else {
            //优
            state = "优"
            // Equal ages land here at exactly 50. Example: body age 27 at age 30 gives (27 / 30) *
            // 50 = 45. With age 0 and body age 0 this becomes 0 / 0, giving NaN.
            progress = ratioCalculate(physicalAge, age.toFloat(), 50f, 0f)
            desc = "身体年龄是以基础代谢为基础，综合体重、身高、脂肪、肌肉等数值，换算所得出的数值。所以身体年龄是一个高于或低于实际年龄的综合判断标准。仅供参考。"
        }

        bean.name = "身体年龄"
        bean.state = state
        bean.numScope = mutableListOf("" + age)
        bean.unit = "岁"
        bean.describeScope = mutableListOf("优", "偏大")
        bean.desc = desc
        bean.progress = progress
        return bean
    }

    //肥胖等级
    fun getFatLevel(weight: Float, stWeight: Float, height: Float): BodyFatBean {
        // Grades the relative deviation of weight from stWeight on four 25-wide quarters. height
        // is only used in the advice text, where it is squared directly, so it must be in metres.
        val bean = BodyFatBean()
        var desc = ""//状态描述
        var progress = 0f//进度
        var state: String = "" // 状态
        // The boundaries are relative deviations, not kilograms, and unit is set to empty below.
        bean.numScope = mutableListOf("-0.1", "0.1", "0.2")
        // Example: weight 63 and stWeight 60 give 0.05. A stWeight of 0 makes this an infinity or
        // NaN.
        val Level = (weight - stWeight) / stWeight

        when {
            Level < -0.10 -> {
                state = "偏瘦"
                // Example: Level -0.15 gives (0.05 / 0.10) * 25 = 12.5.
                progress = ratioCalculate(Level + 0.20f, 0.10f, 25f, 0f)
                // The suggested range is 18.5·h² to 25·h², printed as Double text without
                // rounding. With height 1.7 it reads about 53.465~72.25.
                desc =
                    "肥胖的程度, 表现实际体重与理想体重的差距。肥胖等级是判定肥胖症的一个指标。基于目前的身体状况，您的标准体重范围为${height * 18.5 * height}~${25 * height * height} kg ， 保持理想体重有助于身体各机能持续健康运转 ， 维持最佳代谢状态 。 体重偏瘦或许已经危害到你的健康 ， 建议您保持良好睡眠 ， 适当食用含高卡路里食物 ， 保持良好的饮食习惯 。"
            }
            Level >= -0.10 && Level < 0.10 -> {
                state = "标准"
                // Example: Level 0.05 gives (0.15 / 0.20) * 25 + 25 = 43.75.
                progress = ratioCalculate(Level + 0.10f, 0.20f, 25f, 25f)
                desc = "肥胖的程度,表现实际体重与理想体重的差距。肥胖等级是判定肥胖症的一个指标。当前体重处于标准体重范围，状态良好，请继续保持良好的饮食习惯和适当的运动，保持完美身材吧。"
            }
            Level > 0.10 && Level <= 0.20 -> {
                state = "偏重"
                // Example: weight 69 and stWeight 60 give Level 0.15 and (0.05 / 0.10) * 25 + 50 =
                // 62.5.
                progress = ratioCalculate(Level - 0.10f, 0.10f, 25f, 50f)
                desc = "肥胖的程度,表现实际体重与理想体重的差距。肥胖等级是判定肥胖症的一个指标。当前体重为" + weight + "kg，高于标准体重，" +
                        "过度肥胖不仅形体臃肿，更是各种慢性疾病的主要导火线，请减少高脂肪、高热量食物的摄入，制定健身计划，加强锻炼，努力恢复健康体重和好身材。"
            }
            Level > 0.20 -> {
                state = "超重"
                // Example: weight 75 and stWeight 60 give Level 0.25 and (0.05 / 0.10) * 25 + 75 =
                // 87.5.
                progress = ratioCalculate(Level - 0.20f, 0.10f, 25f, 75f)
                desc = "肥胖的程度,表现实际体重与理想体重的差距。肥胖等级是判定肥胖症的一个指标。当前体重为" + weight + "kg，高于标准体重，" +
                        "过度肥胖不仅形体臃肿，更是各种慢性疾病的主要导火线，请减少高脂肪、高热量食物的摄入，制定健身计划，加强锻炼，努力恢复健康体重和好身材。"
            }
        }

        bean.name = "肥胖等级"
        bean.state = state
        bean.unit = ""
        bean.describeScope = mutableListOf("偏瘦", "标准", "偏重", "超重")
        bean.desc = desc
        bean.progress = progress
        return bean
    }

    /**
     * Scores how close BMI is to 21.6 as a percentage. Below 21.6 it uses bmi / 21.6, and from
     * 21.6 up it uses 21.6 / bmi, so exactly 21.6 scores 100 and the score falls on both sides.
     * Example: BMI 18 gives about 83.3 and BMI 27 gives 80. BMI 0 takes the first branch and
     * scores 0.
     */
    fun getWeightScore(bmi:Float): String {
        var standard:Double
        return if (bmi < 21.6) {
            standard = (bmi / 21.6) * 100
            // The !! throws NullPointerException if keepOne returns null.
            keepOne(standard)!!
        } else {
            standard = (21.6 / bmi) * 100
            keepOne(standard)!!
        }
    }

    /**
     * Returns fifteen cards in a fixed order. The first eleven are weight, BMI, fat rate, muscle
     * rate, water, bone, basal metabolism, visceral fat, subcutaneous fat, protein rate and body
     * age. They are followed by fat mass, muscle mass, protein mass and fat level.
     */
    fun calculate(oldData: BodyFatData): MutableList<BodyFatBean> {
        val newData = mutableListOf<BodyFatBean>()
        // One call takes sex, height, weight, fat rate, muscle rate and protein. Its muscleMass,
        // fat, protein and standardWeight feed the later cards, so it must run before them.
        val moreData: MoreFatData = ZalvotiaBleConfig.getMoreFatData(
            oldData.sex, oldData.height,
            oldData.weight,
            oldData.bfr, oldData.rom, oldData.pp
        )
        //体重
        val weightBean = getWeightDisplay(oldData.height.toFloat(), oldData.weight.toFloat())
        // num is the raw measurement turned into text by string concatenation, so it shows the
        // field's own formatting. The grader's state and progress are left as returned.
        weightBean.num = "" + oldData.weight
        weightBean.img = R.mipmap.ic_balance_weight
        newData.add(weightBean)
        //BMI
        val bmiBean = getBMIDisplay(oldData.bmi.toFloat())
        bmiBean.num = "" + oldData.bmi
        bmiBean.img = R.mipmap.ic_balance_bmi
        newData.add(bmiBean)
        //体脂率
        val axungeBean = getFatRateDisplay(oldData.bfr.toFloat(), oldData.sex, oldData.age)
        axungeBean.num = "" + oldData.bfr
        axungeBean.img = R.mipmap.ic_balance_tizhi
        newData.add(axungeBean)
        //肌肉率
        val rateBean =
            getMuscleDisplay(oldData.rom.toFloat(), oldData.sex, moreData.muscleMass.toFloat())
        // The muscle-rate card also receives the derived muscle mass, which is used only in its
        // advice text.
        rateBean.num = "" + oldData.rom
        rateBean.img = R.mipmap.ic_balance_jirou
        newData.add(rateBean)
        //水分
        val waterBean = getMoistureDisplay(oldData.vwc.toFloat(), oldData.sex)
        waterBean.num = "" + oldData.vwc
        waterBean.img = R.mipmap.ic_balance_water
        newData.add(waterBean)
        //骨量
        val boneWeightBean = getBonemassDisplay(oldData.bm.toFloat(), oldData.sex, oldData.weight.toFloat())
        // Bone grading takes the body weight as well, because its boundaries are chosen by weight
        // band.
        boneWeightBean.num = "" + oldData.bm
        boneWeightBean.img = R.mipmap.ic_balance_guzhong
        newData.add(boneWeightBean)
        //基础代谢率
        val metabolismBean = getBMRDisplay(oldData.bmr.toFloat(), oldData.age, oldData.weight.toFloat(), oldData.sex)
        // Age, weight and sex feed the reference intake formula. An age of 0 or less leads to the
        // zero-reference case in getBMRDisplay.
        metabolismBean.num = "" + oldData.bmr
        metabolismBean.img = R.mipmap.ic_balance_daixie
        newData.add(metabolismBean)
        //内脏脂肪等级
        val visceraBean = getVisceralfatDisplay(oldData.uvi.toFloat())
        // Visceral grading takes no sex or age, so only the measured level decides the card.
        visceraBean.num = "" + oldData.uvi
        visceraBean.img = R.mipmap.ic_balance_neizang
        newData.add(visceraBean)
        //皮下脂肪
        val subcutaneousBean = getSubcutaneousFatDisplay(oldData.sfr.toFloat(), oldData.sex)
        subcutaneousBean.num = "" + oldData.sfr
        subcutaneousBean.img = R.mipmap.ic_balance_pixia
        newData.add(subcutaneousBean)
        //蛋白率
        val proteinBean = getProteinRateDisplay(oldData.pp.toFloat(), oldData.sex)
        proteinBean.num = "" + oldData.pp
        proteinBean.img = R.mipmap.ic_balance_danbai
        newData.add(proteinBean)
        //身体年龄
        val ageBean = getPhysicalAgeDisplay(oldData.bodyAge.toFloat(), oldData.age)
        ageBean.num = "" + oldData.bodyAge
        ageBean.img = R.mipmap.ic_balance_body_age
        newData.add(ageBean)
        //脂肪量
        val fatCellBean = getFatRateDisplay(oldData.bfr.toFloat(), oldData.sex, oldData.age)
        // getFatRateDisplay sets name to 体脂率, so the name must be overwritten after the call. As
        // with 肌肉量, the state and progress are graded by the rate; num shows the amount.
        fatCellBean.name = "脂肪量"
        fatCellBean.num = "" + moreData.fat
        fatCellBean.img = R.mipmap.ic_balance_fatnum
        newData.add(fatCellBean)
        //肌肉量
        val muscleBean = getMuscleDisplay(oldData.rom.toFloat(), oldData.sex, moreData.muscleMass.toFloat())
        // Graded by muscle rate like the muscle-rate card, so its state and progress match that
        // card. Only name, num and icon differ.
        muscleBean.name = "肌肉量"
        muscleBean.num = "" + moreData.muscleMass
        muscleBean.img = R.mipmap.ic_balance_jirou
        newData.add(muscleBean)
        //蛋白量
        val proteinCellBean = getProteinRateDisplay(oldData.pp.toFloat(), oldData.sex)
        // Graded by protein rate like the protein-rate card above, so state, progress and desc
        // match that card. Only name, num and icon differ.
        proteinCellBean.name = "蛋白量"
        proteinCellBean.num = "" + moreData.protein
        proteinCellBean.img = R.mipmap.ic_balance_danbainum
        newData.add(proteinCellBean)
        //肥胖程度
        val levelBean = getFatLevel(oldData.weight.toFloat(), moreData.standardWeight.toFloat(), oldData.height / 100f)
        if (!TextUtils.isEmpty(oldData.time)) {
            levelBean.num = "" + keepTwo(oldData.time.toDouble())
            val num = levelBean.num
            // The num string is parsed back to a Float so that exact values can override the
            // progress getFatLevel computed. This parse throws if keepTwo's text is not a valid
            // float.
            val parseFloat = java.lang.Float.parseFloat(num)
            // Four exact values move the marker to the middle of one quarter: 12.5, 37.5, 62.5 or
            // 87.5. Because this is IEEE float equality, 0.0f also matches -0.0f and lands at
            // 37.5. Any other value keeps the computed progress.
            when {
                parseFloat == -0.15f -> {
                    levelBean.progress = 12.5f
                }
                parseFloat == -0.0f -> {
                    levelBean.progress = 37.5f
                }
                parseFloat == 0.15f -> {
                    levelBean.progress = 62.5f
                }
                parseFloat == 0.25f -> {
                    levelBean.progress = 87.5f
                }
            }
        }else levelBean.num = ""
        // Without time text, num is the empty string and progress stays as computed from weight
        // and standard weight.
        levelBean.img = R.mipmap.ic_balance_fat_level
        newData.add(levelBean)

        // Every bean in the list is created during this call, so the caller gets a new list each
        // time.
        return newData
    }
}
