/*
 * Holds an exercise-entry request: a total calorie figure, an input type, a sport details id, and
 * a list of SportItemBean rows. Each row gives a sport id, its kcal, and a duration in minutes. It
 * has the same shape as InsertFoodBean, with sportDetailsId in place of the diet type and category
 * fields.
 */
package com.zallalin.slimming.bean;

import java.util.List;

public class InsertSportBean {

    /**
     * 摄入热量
     */
    private Float     totalCalories;
    /**
     * The list is stored and returned by reference, not copied, and is null until
     * setUserSportDetailReq is called.
     */
    private List<SportItemBean> userSportDetailReq;
    /**
     * 录入类型
     */
    private int          inputType;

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


    /**
     * Declared after the other accessors but handled the same way as the other fields: plain get
     * and set, null until set.
     */
    private String sportDetailsId;
    public String getSportDetailsId() {
        return sportDetailsId;
    }

    public void setSportDetailsId(String sportDetailsId) {
        this.sportDetailsId = sportDetailsId;
    }

    public List<SportItemBean> getUserSportDetailReq() {
        return userSportDetailReq;
    }

    public void setUserSportDetailReq(List<SportItemBean> userSportDetailReq) {
        this.userSportDetailReq = userSportDetailReq;
    }

    /**
     * Static nested row type. sportHeat and sportDuratio are boxed Integers, so a value that was
     * never set reads as null rather than 0.
     */
    public static class SportItemBean {

        /**
         * 运动id
         */
        private String  sportId;

        /**
         * 摄入热量kcal
         */
        private Integer sportHeat;
        /**
         * 运动时长,分钟
         */
        private Integer sportDuratio;


        public String getSportId() {
            return sportId;
        }

        public void setSportId(String sportId) {
            this.sportId = sportId;
        }

        public Integer getSportHeat() {
            return sportHeat;
        }

        public void setSportHeat(Integer sportHeat) {
            this.sportHeat = sportHeat;
        }

        public Integer getSportDuratio() {
            return sportDuratio;
        }

        public void setSportDuratio(Integer sportDuratio) {
            this.sportDuratio = sportDuratio;
        }
    }
}
