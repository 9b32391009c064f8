/*
 * Specialises BaseBean with one home-screen snapshot, delivered in a Flowable by
 * HomeModel.getHomeInfo. DataBean has only getters, so its values come from whatever fills the
 * fields reflectively. Weights, calories and water amounts are kept as Strings, so a caller doing
 * arithmetic must parse them and handle null or non-numeric text itself.
 */
package com.zallalin.slimming.bean;

public class HomeBean extends BaseBean<HomeBean.DataBean> {

    public static class DataBean {
        /**
         * Profile values are kept as text; nothing here checks their format or units.
         */
        private String  sex;
        private String  height;
        private String  age;
        private String  balanceBluetooth;
        /**
         * The four flags are primitives, so any left unassigned read as false rather than null.
         */
        private boolean hasGoal;
        private boolean hasReceiveEquipment;
        private boolean hasInviteUsers;
        private boolean newUserFlag;
        /**
         * Weights and the completion rate are text; comparing current with target needs both
         * parsed first, and either may be null.
         */
        private String  currentWeight;
        private String  targetWeight;
        private String  weightCompletionRate;
        /**
         * A title plus one prompt each for diet, sport and drink on the daily board.
         */
        private String  dailyBoardTitle;
        private String  dailyBoardDietPrompt;
        private String  dailyBoardSportPrompt;
        private String  dailyBoardDrinkPrompt;
        /**
         * Each total has a planned or recommended counterpart: diet with diet plan, sport with
         * sport plan, water total with recommendWater.
         */
        private String  dietTotalCalories;
        private String  dietPlanTotalCalories;
        private String  sportTotalCalories;
        private String  sportPlanTotalCalories;
        private String  waterTotalMl;
        private String  recommendWater;
        private String  recordType;
        private String  recordRemark;
        /**
         * Text like the other counts; any use as a number of seconds needs parsing first.
         */
        private String  newUserEndSecond;

        public String getSex() {
            return sex;
        }

        public String getHeight() {
            return height;
        }

        public String getAge() {
            return age;
        }

        public String getBalanceBluetooth() {
            return balanceBluetooth;
        }

        public boolean isHasGoal() {
            return hasGoal;
        }

        public boolean isHasReceiveEquipment() {
            return hasReceiveEquipment;
        }

        public boolean isHasInviteUsers() {
            return hasInviteUsers;
        }

        public boolean isNewUserFlag() {
            return newUserFlag;
        }

        public String getCurrentWeight() {
            return currentWeight;
        }

        public String getTargetWeight() {
            return targetWeight;
        }

        public String getWeightCompletionRate() {
            return weightCompletionRate;
        }

        public String getDailyBoardTitle() {
            return dailyBoardTitle;
        }

        public String getDailyBoardDietPrompt() {
            return dailyBoardDietPrompt;
        }

        public String getDailyBoardSportPrompt() {
            return dailyBoardSportPrompt;
        }

        public String getDailyBoardDrinkPrompt() {
            return dailyBoardDrinkPrompt;
        }

        public String getDietTotalCalories() {
            return dietTotalCalories;
        }

        public String getDietPlanTotalCalories() {
            return dietPlanTotalCalories;
        }

        public String getSportTotalCalories() {
            return sportTotalCalories;
        }

        public String getSportPlanTotalCalories() {
            return sportPlanTotalCalories;
        }

        public String getWaterTotalMl() {
            return waterTotalMl;
        }

        public String getRecommendWater() {
            return recommendWater;
        }

        public String getRecordType() {
            return recordType;
        }

        public String getRecordRemark() {
            return recordRemark;
        }

        public String getNewUserEndSecond() {
            return newUserEndSecond;
        }
    }
}
