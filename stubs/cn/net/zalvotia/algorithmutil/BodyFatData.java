// Stand-in for the body-fat scale SDK's algorithm result (cn.net.zalvotia.algorithmutil.BodyFatData),
// which no registry serves: body composition from sex (1 male, 2 female), age, weight (kg), height
// (cm) and the measured impedance adc (ohms), by published formulae:
// - BMI = kg / m²;
// - fat-free mass (FFM): Sun et al. 2003 (Am J Clin Nutr 77:331) bioimpedance equations;
//   body fat rate = (weight - FFM) / weight;
// - water, protein and bone from FFM by Brozek's reference body (73.8 % water, 19.4 % protein,
//   6.8 % mineral, of which bone about 82 %);
// - skeletal muscle: Janssen et al. 2000 (J Appl Physiol 89:465) bioimpedance equation;
// - BMR: Katch-McArdle, 370 + 21.6 FFM.
// Three values have no published formula and are approximations: subcutaneous fat as 80 % of body
// fat, the visceral fat level as one per 2 kg of fat mass, and body age as the age moved by half
// the body fat rate's distance from mid healthy range (16.5 % male, 26.5 % female), within 18..80.
// Without impedance (adc <= 0) only BMI is known and the rest stays 0.
package cn.net.zalvotia.algorithmutil;

public class BodyFatData {
    private double bmi, bfr, rom, vwc, bm, bmr, sfr, pp;
    private int uvi, bodyAge;

    public BodyFatData(int sex, int age, double weight, int height, int adc) {
        boolean male = sex == 1;
        double heightSquaredOverR = adc > 0 ? (double) height * height / adc : 0;
        bmi = round1(weight / Math.pow(height / 100.0, 2));
        if (adc <= 0) return;
        double ffm = male ? -10.68 + 0.65 * heightSquaredOverR + 0.26 * weight + 0.02 * adc
                : -9.53 + 0.69 * heightSquaredOverR + 0.17 * weight + 0.02 * adc;
        double fat = weight - ffm;
        double muscle = 0.401 * heightSquaredOverR + (male ? 3.825 : 0) - 0.071 * age + 5.102;
        bfr = round1(100 * fat / weight);
        vwc = round1(100 * 0.738 * ffm / weight);
        pp = round1(100 * 0.194 * ffm / weight);
        bm = round1(0.068 * 0.82 * ffm);
        rom = round1(100 * muscle / weight);
        sfr = round1(0.8 * 100 * fat / weight);
        uvi = (int) Math.max(1, Math.round(fat / 2));
        bmr = Math.round(370 + 21.6 * ffm);
        bodyAge = (int) Math.min(80, Math.max(18, Math.round(age + (bfr - (male ? 16.5 : 26.5)) / 2)));
    }

    private static double round1(double value) {
        return Math.round(value * 10) / 10.0;
    }

    public double getBmi() {
        return bmi;
    }

    /** Body fat rate, %. */
    public double getBfr() {
        return bfr;
    }

    /** Skeletal muscle rate, %. */
    public double getRom() {
        return rom;
    }

    /** Body water rate, %. */
    public double getVwc() {
        return vwc;
    }

    /** Bone mass, kg. */
    public double getBm() {
        return bm;
    }

    /** Basal metabolic rate, kcal/day. */
    public double getBmr() {
        return bmr;
    }

    /** Subcutaneous fat rate, %. */
    public double getSfr() {
        return sfr;
    }

    /** Protein rate, %. */
    public double getPp() {
        return pp;
    }

    /** Visceral fat level. */
    public int getUvi() {
        return uvi;
    }

    public int getBodyAge() {
        return bodyAge;
    }
}
