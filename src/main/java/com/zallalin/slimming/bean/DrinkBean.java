package com.zallalin.slimming.bean;

/**
 * Holds recommended and current water amounts; both getters return 0 instead of null when a value
 * is absent.
 */
public class DrinkBean {

    /**
     * recommendWater :       // 推荐饮水量
     waterTotalMl :        //当前饮水量
     */

    private Float recommendWater;
    private Float waterTotalMl;

    public Float getWaterTotalMl() {
        // The int 0 widens to float and is boxed, so an unset total reads as 0.0 rather than
        // failing on unboxing.
        return waterTotalMl == null ? 0 : waterTotalMl;
    }

    public void setWaterTotalMl(Float waterTotalMl) {
        this.waterTotalMl = waterTotalMl;
    }

    public Float getRecommendWater() {
        return recommendWater == null ? 0 : recommendWater;
    }

    public void setRecommendWater(Float recommendWater) {
        this.recommendWater = recommendWater;
    }
}
