/*
 * Holds a response listing added food or sport entries, with a calorie total and an entry count;
 * Gson fills the one list from either of two JSON keys.
 */
package com.zallalin.slimming.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AddedFoodSportBean {


    /**
     * sportDetail : [{"sportId":"","sportName":"卧推","sportImage":"","sportTime":"1","sportHeat":"6.5","sportGroup":"1","sportAcer":"","sportWeight":"4","sportCount":"","sportDistance":null,"sportMode":"1","sportModeName":"","sportClassfication":""}]
     * totalCalories : 5.4
     * count : 14
     */

    private String totalCalories;
    private Integer count;
    /**
     * Gson reads the array under "dietRecordResp" or "sportDetail" into this one list and writes
     * it back as "dietRecordResp"; if neither key is present the list stays null.
     */
    @SerializedName(value = "dietRecordResp",alternate = "sportDetail")
    private List<SelectBean> dietRecordResp;

    public String getTotalCalories() {
        return totalCalories;
    }

    public void setTotalCalories(String totalCalories) {
        this.totalCalories = totalCalories;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public List<SelectBean> getDietRecordResp() {
        return dietRecordResp;
    }

    public void setDietRecordResp(List<SelectBean> dietRecordResp) {
        this.dietRecordResp = dietRecordResp;
    }

}
