/*
 * Holds a calorie plan summary: heatThreshold, its sport and diet shares, and name and image
 * strings for a diet plan and a sport plan. All three figures are boxed Floats with no defaulting,
 * so each getter may return null. Nothing here checks that sportHeat and dietHeat add up to any
 * total.
 */
package com.zallalin.slimming.bean;

public class WeightLossPlanBean {
    /**
     * 运动热量缺口
     */
    private Float  heatThreshold;
    /**
     * 运动热量缺口占比
     */
    private Float  sportHeat;
    /**
     * 饮食热量缺口占比
     */
    private Float  dietHeat;
    /**
     * The name and image strings come in a diet pair and a sport pair, each null until set and
     * returned unchanged.
     */
    private String dietPlanName;
    private String dietPlanImage;
    private String sportPlanName;

    private String sportPlanImage;

    public Float getHeatThreshold() {
        return heatThreshold;
    }

    public void setHeatThreshold(Float heatThreshold) {
        this.heatThreshold = heatThreshold;
    }

    public Float getSportHeat() {
        return sportHeat;
    }

    public void setSportHeat(Float sportHeat) {
        this.sportHeat = sportHeat;
    }

    public Float getDietHeat() {
        return dietHeat;
    }

    public void setDietHeat(Float dietHeat) {
        this.dietHeat = dietHeat;
    }

    public String getDietPlanName() {
        return dietPlanName;
    }

    public void setDietPlanName(String dietPlanName) {
        this.dietPlanName = dietPlanName;
    }

    public String getDietPlanImage() {
        return dietPlanImage;
    }

    public void setDietPlanImage(String dietPlanImage) {
        this.dietPlanImage = dietPlanImage;
    }

    public String getSportPlanName() {
        return sportPlanName;
    }

    public void setSportPlanName(String sportPlanName) {
        this.sportPlanName = sportPlanName;
    }

    public String getSportPlanImage() {
        return sportPlanImage;
    }

    public void setSportPlanImage(String sportPlanImage) {
        this.sportPlanImage = sportPlanImage;
    }
}
