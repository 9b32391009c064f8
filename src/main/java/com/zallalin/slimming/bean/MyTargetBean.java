/*
 * Carries a user's weight goal: expectedDay, targetWeight, the starting and live weights, useDays
 * and a remark, all held as strings, plus weightRate and timeRate as Integers. The two rate
 * getters replace null with 0. Every string getter returns its field unchanged, null included, so
 * callers that treat these as numbers must parse them and handle null themselves.
 */
package com.zallalin.slimming.bean;

public class MyTargetBean {
    private String  expectedDay;
    /**
     * 目标重量
     */
    private String  targetWeight;
    private String  remark;
    /**
     * 当前体重
     */
    private String  weight;
    /**
     * 实时体重
     */
    private String  currentWeight;
    /**
     * 减重进度
     */
    private Integer weightRate;

    /**
     * 时间进度
     */
    private Integer timeRate;
    private String  useDays;


    public String getExpectedDay() {
        return expectedDay;
    }

    public void setExpectedDay(String expectedDay) {
        this.expectedDay = expectedDay;
    }

    public String getTargetWeight() {
        return targetWeight;
    }

    public void setTargetWeight(String targetWeight) {
        this.targetWeight = targetWeight;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getCurrentWeight() {
        return currentWeight;
    }

    public void setCurrentWeight(String currentWeight) {
        this.currentWeight = currentWeight;
    }

    public Integer getWeightRate() {
        // Returns 0 in place of null so callers can unbox without a null check. A stored 0 and a
        // missing rate therefore read the same.
        return null==weightRate?0:weightRate;
    }

    public void setWeightRate(Integer weightRate) {
        this.weightRate = weightRate;
    }

    public Integer getTimeRate() {
        // Follows the same null-to-0 rule as getWeightRate, for example an unset timeRate gives 0.
        return null==timeRate?0:timeRate;
    }

    public void setTimeRate(Integer timeRate) {
        this.timeRate = timeRate;
    }

    public String getUseDays() {
        return useDays;
    }

    public void setUseDays(String useDays) {
        this.useDays = useDays;
    }
}
