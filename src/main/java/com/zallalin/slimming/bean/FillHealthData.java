/*
 * Holds a health profile: sex, birthday, height, current and ideal weight, a target period, a
 * weight-loss method and an exercise habit, mostly as Strings in the units noted beside each
 * field. toString renders the object as JSON through fastjson, which reads it through the getters.
 * clear assigns a batch of profile fields in one call.
 */
package com.zallalin.slimming.bean;

import com.alibaba.fastjson.JSON;

public class FillHealthData {

    /**
     * sex is a primitive int, so an unset profile reports 0, which the field note maps to female.
     */
    private int sex;// ": 1,//0女  1男
    private String birthday;// ": "20181204",//yyyyMMdd
    private String height;// ": "175", //cm
    private String weight;// ": "56.0", //kg,
    private String idealWeight;// ": "60", // kg,
    private String loseWeightTimer;// ": 60, //天
    private String weightLossWay;// ": "1", //减肥方式  0均衡饮食减肥  1生酮减肥法   2 高蛋白减肥法  3 代餐减肥法
    private String exerciseHabit;// ": "1", //运动习惯 0每天进行有氧运动  1隔天锻炼塑形

    public String getIdealWeight() {
        return idealWeight;
    }

    public void setIdealWeight(String idealWeight) {
        this.idealWeight = idealWeight;
    }

    public String getLoseWeightTimer() {
        return loseWeightTimer;
    }

    public void setLoseWeightTimer(String loseWeightTimer) {
        this.loseWeightTimer = loseWeightTimer;
    }

    public String getWeightLossWay() {
        return weightLossWay;
    }

    public void setWeightLossWay(String weightLossWay) {
        this.weightLossWay = weightLossWay;
    }

    public String getExerciseHabit() {
        return exerciseHabit;
    }

    public void setExerciseHabit(String exerciseHabit) {
        this.exerciseHabit = exerciseHabit;
    }

    public int getSex() {
        return sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getHeight() {
        return height;
    }

    public String getWeight() {
        return weight;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    /**
     * Assigns the passed values to birthday, height, weight, idealWeight and loseWeightTimer;
     * weightLossWay and exerciseHabit keep their current values.
     */
    public void clear(int sex, String birthday, String height,
                      String weight, String idealWeight, String loseWeightTimer) {
        this.birthday = birthday;
        this.height = height;
        this.weight = weight;
        this.idealWeight = idealWeight;
        this.loseWeightTimer = loseWeightTimer;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    @Override
    public String toString() {
        // fastjson serializes through the getters, so every field appears under its own name; with
        // default settings null Strings are omitted, while sex always appears.
        return JSON.toJSONString(this);
    }
}
