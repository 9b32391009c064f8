/*
 * Specialises BaseBean with a read-only DataBean of goal status, weight loss and duration in days,
 * all held as Strings that callers must parse.
 */
package com.zallalin.slimming.bean;

public class WeightAbnormalBean extends BaseBean<WeightAbnormalBean.DataBean> {

    public static class DataBean {
        private String goalStatus;
        private String weightLoss;
        private String durationDay;

        public String getGoalStatus() {
            return goalStatus;
        }

        public String getWeightLoss() {
            return weightLoss;
        }

        public String getDurationDay() {
            return durationDay;
        }
    }
}
