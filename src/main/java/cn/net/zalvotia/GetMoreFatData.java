/*
 * Computes body-composition figures from sex, height, current weight and three percentages.
 * Standard weight comes from sex and height, and the other figures come from current weight. Each
 * number is rounded to one decimal place and returned in a MoreFatData. Rounding happens only when
 * results are stored, so every derived value is computed from unrounded inputs.
 */
package cn.net.zalvotia;

import java.math.BigDecimal;

public class GetMoreFatData {

    //男
    public static final int MALE = 1;
    //女
    public static final int FEMALE = 2;

    /**
     * Worked example: MALE, height 170 and weight 70 with bfr 20 gives a standard weight of
     * (170-80)*0.7 = 63.0 and a control weight of 7.0. Fat is 14.0 and fat-free weight is 56.0.
     * The level is 7/63*100 ≈ 11.1, which maps to OVER.
     */
    public static MoreFatData getMoreFatData(int sex, int height, double curWeight, double bfr, double rom, double pp) {
        MoreFatData moreFatData = new MoreFatData();

        double standardWeight = returnStandardWeight(sex, height);
        double controlWeight = returnControlWeight(curWeight, standardWeight);
        double fat = returnFat(curWeight, bfr);
        double removeFatWeight = returnRemoveFatWeight(curWeight, fat);
        double muscleMass = returnMuscleMass(curWeight, rom);
        double protein = returnProtein(curWeight, pp);
        MoreFatData.FatLevel fatLevel = returnFatLevel(curWeight, standardWeight);

        moreFatData.setStandardWeight(keepDecimal(standardWeight, 1));
        moreFatData.setControlWeight(keepDecimal(controlWeight, 1));
        moreFatData.setFat(keepDecimal(fat, 1));
        moreFatData.setRemoveFatWeight(keepDecimal(removeFatWeight, 1));
        moreFatData.setMuscleMass(keepDecimal(muscleMass, 1));
        moreFatData.setProtein(keepDecimal(protein, 1));
        moreFatData.setFatLevel(fatLevel);
        return moreFatData;
    }

    // 判断标准体重
    private static double returnStandardWeight(int userSex, int userHeight) {
        double standardWeight = 0;
        // A sex other than MALE or FEMALE leaves standard weight at 0. Control weight then equals
        // current weight, and the level division yields infinity or NaN, both of which fall
        // through to FAT.
        switch (userSex) {
            case MALE:
                standardWeight = (userHeight - 80) * 0.7;
                break;
            case FEMALE:
                // Example: FEMALE, height 160 gives (160-70)*0.6 = 54.0.
                standardWeight = (userHeight - 70) * 0.6;
                break;
            default:
                break;
        }
        return standardWeight;
    }

    // 判断控制体重
    private static double returnControlWeight(double curWeight, double standardWeight) {
        return curWeight - standardWeight;
    }

    // 脂肪量
    private static double returnFat(double curWeight, double bfr) {
        // bfr is a percentage, so 70 at 20 gives 14.0. rom and pp below work the same way.
        return (curWeight * bfr) / 100;
    }

    // 去脂体重
    private static double returnRemoveFatWeight(double curWeight, double fat) {
        return curWeight - fat;
    }

    // 肌肉量
    private static double returnMuscleMass(double curWeight, double rom) {
        return curWeight * rom / 100;
    }

    // 蛋白质量
    private static double returnProtein(double curWeight, double pp) {
        return curWeight * pp / 100;
    }

    // 脂肪等级
    private static MoreFatData.FatLevel returnFatLevel(double curWeight, double standardWeight) {
        // The level is the percent deviation from standard weight. The boundaries resolve as
        // follows: exactly -20 is THIN, exactly -10 and exactly 10 are NORMAL, and exactly 20 is
        // OVER.
        double level = (curWeight - standardWeight) / standardWeight * 100;
        if (level < -20) {
            return MoreFatData.FatLevel.UNDER;
        } else if (level >= -20 && level < -10) {
            return MoreFatData.FatLevel.THIN;
        } else if (level >= -10 && level <= 10) {
            return MoreFatData.FatLevel.NORMAL;
        } else if (level > 10 && level <= 20) {
            return MoreFatData.FatLevel.OVER;
        } else {
            return MoreFatData.FatLevel.FAT;
        }
    }

    /*
     * 保留arg位小数
     */
    private static double keepDecimal(double f, int arg) {
        // BigDecimal.valueOf rounds the double's shortest decimal text, so 0.15 rounds up to 0.2.
        return BigDecimal.valueOf(f).setScale(arg, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
