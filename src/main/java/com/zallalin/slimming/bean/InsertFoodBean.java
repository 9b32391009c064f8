/*
 * Holds a diet-entry request: a total calorie figure, a diet type, a category id, an input type,
 * and a list of FoodItemBean rows. Each row names a food and its unit, and gives a portion count
 * and the kcal for that row. Callers fill the request through the setters. Nothing here checks
 * that totalCalories matches the sum of the rows' ingestionHeat values.
 */
package com.zallalin.slimming.bean;

import java.util.List;

public class InsertFoodBean {

    /**
     * 摄入热量
     */
    private Float     totalCalories;

    /**
     * Primitive int, so a diet type that was never set reads as 0, unlike the boxed totalCalories,
     * which reads as null.
     */
    private int dietType;
    /**
     * 饮食大类
     */
    private String dietDetailsId;
    /**
     * The setter stores the caller's list reference as is and the getter returns that same list,
     * not a copy. It is null until setUserDietDetailReq is called.
     */
    private List<FoodItemBean> userDietDetailReq;

    /**
     * 录入类型
     */
    private int inputType;

    public Float getTotalCalories() {
        return totalCalories;
    }

    public void setTotalCalories(Float totalCalories) {
        this.totalCalories = totalCalories;
    }

    public int getInputType() {
        return inputType;
    }

    public void setInputType(int inputType) {
        this.inputType = inputType;
    }

    public int getDietType() {
        return dietType;
    }

    public void setDietType(int dietType) {
        this.dietType = dietType;
    }

    public String getDietDetailsId() {
        return dietDetailsId;
    }

    public void setDietDetailsId(String dietDetailsId) {
        this.dietDetailsId = dietDetailsId;
    }

    public List<FoodItemBean> getUserDietDetailReq() {
        return userDietDetailReq;
    }

    public void setUserDietDetailReq(List<FoodItemBean> userDietDetailReq) {
        this.userDietDetailReq = userDietDetailReq;
    }

    /**
     * One food line of the request. It is static, so a row can be built without an outer
     * InsertFoodBean. All four fields are boxed types, so each getter returns null when that field
     * was never set.
     */
    public static class FoodItemBean {
        /**
         * 食物id
         */
        private String  foodId;
        /**
         * 食物单位id
         */
        private String  unitId;
        /**
         * 食物份数
         */
        private Float   foodNumber;
        /**
         * 摄入热量kcal
         */
        private Integer ingestionHeat;

        public String getFoodId() {
            return foodId;
        }

        public void setFoodId(String foodId) {
            this.foodId = foodId;
        }

        public Float getFoodNumber() {
            return foodNumber;
        }

        public void setFoodNumber(Float foodNumber) {
            this.foodNumber = foodNumber;
        }

        public Integer getIngestionHeat() {
            return ingestionHeat;
        }

        public void setIngestionHeat(Integer ingestionHeat) {
            this.ingestionHeat = ingestionHeat;
        }

        public String getUnitId() {
            return unitId;
        }

        public void setUnitId(String unitId) {
            this.unitId = unitId;
        }
    }
}
