/*
 * Holds the extra values a body-fat scale reading produces beyond the basic ones, as plain doubles
 * plus a FatLevel grade. Each field has its own setter and getter, and none of them checks the
 * value. A value that was never set reads as 0.0, and fatLevel reads as null. toString joins all
 * seven fields into one line.
 */
package cn.net.zalvotia;

/**
 * 体脂秤扩展数据：标准体重、控制体重、脂肪量、去脂体重、肌肉量、蛋白量、肥胖等级
 */
public class MoreFatData {

    /**
     * The constants run from the lowest grade to the highest, so ordinal() and compareTo rank
     * levels in that order: UNDER is 0 and FAT is 4.
     */
    public enum FatLevel {UNDER, THIN, NORMAL, OVER, FAT}

    private double   standardWeight;
    private double   controlWeight;
    private double   fat;
    private double   removeFatWeight;
    private double   muscleMass;
    private double   protein;
    /**
     * Stays null until setFatLevel runs; toString then prints fatLevel=null rather than failing.
     */
    private FatLevel fatLevel;

    public double getStandardWeight() {
        return standardWeight;
    }

    public void setStandardWeight(double standardWeight) {
        this.standardWeight = standardWeight;
    }

    public double getControlWeight() {
        return controlWeight;
    }

    public void setControlWeight(double controlWeight) {
        this.controlWeight = controlWeight;
    }

    public double getFat() {
        return fat;
    }

    public void setFat(double fat) {
        this.fat = fat;
    }

    public double getRemoveFatWeight() {
        return removeFatWeight;
    }

    public void setRemoveFatWeight(double removeFatWeight) {
        this.removeFatWeight = removeFatWeight;
    }

    public double getMuscleMass() {
        return muscleMass;
    }

    public void setMuscleMass(double muscleMass) {
        this.muscleMass = muscleMass;
    }

    public double getProtein() {
        return protein;
    }

    public void setProtein(double protein) {
        this.protein = protein;
    }

    public FatLevel getFatLevel() {
        return fatLevel;
    }

    public void setFatLevel(FatLevel fatLevel) {
        this.fatLevel = fatLevel;
    }

    @Override
    public String toString() {
        return "MoreFatData{standardWeight=" + standardWeight + ", controlWeight=" + controlWeight + ", fat=" + fat
                + ", removeFatWeight=" + removeFatWeight + ", muscleMass=" + muscleMass + ", protein=" + protein
                + ", fatLevel=" + fatLevel + "}";
    }
}
