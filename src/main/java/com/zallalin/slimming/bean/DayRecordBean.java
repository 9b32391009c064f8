/*
 * Models one day's diet record as the sample JSON shows it: per-meal heat totals, water and heat
 * figures, and five entry lists for breakfast, lunch, dinner, extra meals and sports. All five
 * lists share one nested item type, whose id accepts three JSON key names. Only two getters, for
 * heatRate and an item's sumHeat, turn a missing value into 0. Every other getter passes null
 * through, so callers must check Floats and lists before unboxing or iterating.
 */
package com.zallalin.slimming.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DayRecordBean {

    /**
     * water : [{"recommendWater":"0","currentWater":"0"}]
     * breakfastSumHeat : 0.0
     * lunchSumHeat : 0.0
     * dinnerSumHeat : 0.0
     * additionalSumHeat : 0.0
     * currentWater : 0.0
     * recommendWater : 1050.0
     * heatThreshold : 1680.0
     * currentHeat : 0.0
     * heatRate : 0.0
     * dietHeat : 0.0
     * currentDietHeat : 0.0
     * sportHeat : 0.0
     * currentSportHeat : 0.0
     * remanentHeat : 1530.0
     * breakfastFoods : [{"id":"","type":0,"foodName":"干蕨菜","image":"","sumFood":"100","unitName":"克","sumHeat":"144.00","sportName":"","sumSport":null,"sportMode":""},{"id":"","type":0,"foodName":"烧鸭","image":"","sumFood":"3","unitName":"片","sumHeat":"344.00","sportName":"","sumSport":null,"sportMode":""},{"id":"","type":0,"foodName":"高粱(白)","image":"","sumFood":"10","unitName":"个","sumHeat":"4000.00","sportName":"","sumSport":null,"sportMode":""},{"id":"","type":0,"foodName":"田螺(甜辣汁煮，带甜辣汁)","image":"","sumFood":"100","unitName":"克","sumHeat":"319.00","sportName":"","sumSport":null,"sportMode":""},{"id":"","type":0,"foodName":"紫甘蓝(丙)(红中带皱的菜叶)","image":"","sumFood":"100","unitName":"克","sumHeat":"20.00","sportName":"","sumSport":null,"sportMode":""}]
     * lunchFoods : null
     * dinnerFoods : null
     * additionalFoods : null
     * sports : [{"id":"","type":1,"foodName":"","image":"","sumFood":null,"unitName":"","sumHeat":"28.00","sportName":"卧推","sumSport":"1","sportMode":""}]
     */

    private Float breakfastSumHeat;
    private Float lunchSumHeat;
    private Float dinnerSumHeat;
    private Float additionalSumHeat;
    /**
     * currentWater and recommendWater are Floats here, while the water list below carries the same
     * two names as Strings; the sample has recommendWater 1050.0 here but "0" inside the list, so
     * the two sources need not agree.
     */
    private Float currentWater;
    private Float recommendWater;
    /**
     * heatThreshold, currentHeat and remanentHeat are taken straight from the response and nothing
     * here derives one from another; the sample shows threshold 1680.0 and remanent 1530.0 with
     * zero intake.
     */
    private Float heatThreshold;
    private Float currentHeat;
    private Float heatRate;
    private Float dietHeat;
    private Float currentDietHeat;
    private Float sportHeat;
    private Float currentSportHeat;
    private Float remanentHeat;
    /**
     * The sample's water array holds one element; an absent key leaves this null, and an empty
     * array leaves it empty.
     */
    private List<WaterBean> water;
    /**
     * A meal list can be null rather than empty, as lunchFoods, dinnerFoods and additionalFoods
     * are in the sample; there, breakfastFoods holds five food rows of type 0.
     */
    private List<DayRecordItemBean> breakfastFoods;
    private List<DayRecordItemBean> lunchFoods;
    private List<DayRecordItemBean> dinnerFoods;
    private List<DayRecordItemBean> additionalFoods;
    /**
     * sports reuses the food item type; in the sample its row has type 1, a sportName and a
     * sumSport, with foodName empty and sumFood null.
     */
    private List<DayRecordItemBean> sports;

    public List<WaterBean> getWater() {
        return water;
    }

    public void setWater(List<WaterBean> water) {
        this.water = water;
    }

    public Float getBreakfastSumHeat() {
        return breakfastSumHeat;
    }

    public void setBreakfastSumHeat(Float breakfastSumHeat) {
        this.breakfastSumHeat = breakfastSumHeat;
    }

    public Float getLunchSumHeat() {
        return lunchSumHeat;
    }

    public void setLunchSumHeat(Float lunchSumHeat) {
        this.lunchSumHeat = lunchSumHeat;
    }

    public Float getDinnerSumHeat() {
        return dinnerSumHeat;
    }

    public void setDinnerSumHeat(Float dinnerSumHeat) {
        this.dinnerSumHeat = dinnerSumHeat;
    }

    public Float getAdditionalSumHeat() {
        return additionalSumHeat;
    }

    public void setAdditionalSumHeat(Float additionalSumHeat) {
        this.additionalSumHeat = additionalSumHeat;
    }

    public Float getCurrentWater() {
        return currentWater;
    }

    public void setCurrentWater(Float currentWater) {
        this.currentWater = currentWater;
    }

    public Float getRecommendWater() {
        return recommendWater;
    }

    public void setRecommendWater(Float recommendWater) {
        this.recommendWater = recommendWater;
    }

    public Float getHeatThreshold() {
        return heatThreshold;
    }

    public void setHeatThreshold(Float heatThreshold) {
        this.heatThreshold = heatThreshold;
    }

    public Float getCurrentHeat() {
        return currentHeat;
    }

    public void setCurrentHeat(Float currentHeat) {
        this.currentHeat = currentHeat;
    }

    public Float getHeatRate() {
        // A missing rate reads as 0. The int 0 is widened to float and boxed, and heatRate is
        // unboxed only on the non-null branch, so a null field never throws here.
        return heatRate == null ? 0 : heatRate;
    }

    public void setHeatRate(Float heatRate) {
        this.heatRate = heatRate;
    }

    public Float getDietHeat() {
        return dietHeat;
    }

    public void setDietHeat(Float dietHeat) {
        this.dietHeat = dietHeat;
    }

    public Float getCurrentDietHeat() {
        return currentDietHeat;
    }

    public void setCurrentDietHeat(Float currentDietHeat) {
        this.currentDietHeat = currentDietHeat;
    }

    public Float getSportHeat() {
        return sportHeat;
    }

    public void setSportHeat(Float sportHeat) {
        this.sportHeat = sportHeat;
    }

    public Float getCurrentSportHeat() {
        return currentSportHeat;
    }

    public void setCurrentSportHeat(Float currentSportHeat) {
        this.currentSportHeat = currentSportHeat;
    }

    public Float getRemanentHeat() {
        return remanentHeat;
    }

    public void setRemanentHeat(Float remanentHeat) {
        this.remanentHeat = remanentHeat;
    }

    public List<DayRecordItemBean> getBreakfastFoods() {
        return breakfastFoods;
    }

    public void setBreakfastFoods(List<DayRecordItemBean> breakfastFoods) {
        this.breakfastFoods = breakfastFoods;
    }

    public List<DayRecordItemBean> getLunchFoods() {
        return lunchFoods;
    }

    public void setLunchFoods(List<DayRecordItemBean> lunchFoods) {
        this.lunchFoods = lunchFoods;
    }

    public List<DayRecordItemBean> getDinnerFoods() {
        return dinnerFoods;
    }

    public void setDinnerFoods(List<DayRecordItemBean> dinnerFoods) {
        this.dinnerFoods = dinnerFoods;
    }

    public List<DayRecordItemBean> getAdditionalFoods() {
        return additionalFoods;
    }

    public void setAdditionalFoods(List<DayRecordItemBean> additionalFoods) {
        this.additionalFoods = additionalFoods;
    }

    public List<DayRecordItemBean> getSports() {
        return sports;
    }

    public void setSports(List<DayRecordItemBean> sports) {
        this.sports = sports;
    }

    /**
     * Mirrors one entry of the water array; both values stay as the Strings the sample sends, such
     * as "0", and are not parsed here.
     */
    public static class WaterBean {
        /**
         * recommendWater : 0
         * currentWater : 0
         */

        private String recommendWater;
        private String currentWater;

        public String getRecommendWater() {
            return recommendWater;
        }

        public void setRecommendWater(String recommendWater) {
            this.recommendWater = recommendWater;
        }

        public String getCurrentWater() {
            return currentWater;
        }

        public void setCurrentWater(String currentWater) {
            this.currentWater = currentWater;
        }
    }

    /**
     * One row of a meal or sport list. Gson reads id from "id", "foodId" or "sportId", so food and
     * sport responses fill the same field. The sample fills foodName, sumFood and unitName for
     * type 0 and sportName and sumSport for type 1, leaving the other group empty or null.
     */
    public static class DayRecordItemBean {
        /**
         * id : 食物或者运动的id
         * type : 0
         * foodName : 干蕨菜
         * image :
         * sumFood : 100
         * unitName : 克
         * sumHeat : 144.00
         * sportName :
         * sumSport : null
         * sportMode :
         */

        @SerializedName(value = "id", alternate = {"foodId", "sportId"})
        private String id;
        /**
         * type is a primitive int, so a row without the key reads as 0, the same value the sample
         * uses for food rows.
         */
        private int type;
        private String foodName;
        private String image;
        /**
         * sumFood and sumSport are Floats, while the sample sends them as quoted strings like
         * "100", which Gson's number reading parses, or as null for the other kind of row.
         */
        private Float sumFood;
        private String unitName;
        private Float sumHeat;
        private String sportName;
        private Float sumSport;
        private String sportMode;
        /**
         * currentWater does not appear in the sample rows, so it stays null unless the JSON or a
         * caller sets it.
         */
        private Float currentWater;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public Float getCurrentWater() {
            return currentWater;
        }

        public void setCurrentWater(Float currentWater) {
            this.currentWater = currentWater;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getFoodName() {
            return foodName;
        }

        public void setFoodName(String foodName) {
            this.foodName = foodName;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public Float getSumFood() {
            return sumFood;
        }

        public void setSumFood(Float sumFood) {
            this.sumFood = sumFood;
        }

        public String getUnitName() {
            return unitName;
        }

        public void setUnitName(String unitName) {
            this.unitName = unitName;
        }

        public Float getSumHeat() {
            // A missing sumHeat reads as 0f, so summing rows never unboxes null here; for example,
            // the sample's "144.00" gives 144.0 and null gives 0.0.
            return sumHeat == null ? 0 : sumHeat;
        }

        public void setSumHeat(Float sumHeat) {
            this.sumHeat = sumHeat;
        }

        public String getSportName() {
            return sportName;
        }

        public void setSportName(String sportName) {
            this.sportName = sportName;
        }

        public Float getSumSport() {
            return sumSport;
        }

        public void setSumSport(Float sumSport) {
            this.sumSport = sumSport;
        }

        public String getSportMode() {
            return sportMode;
        }

        public void setSportMode(String sportMode) {
            this.sportMode = sportMode;
        }
    }
}
