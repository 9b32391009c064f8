/*
 * Specialises BaseBean with a read-only DataBean of a maximum weight and three BMI-based weights
 * (min, mid, max). All four are Strings; nothing here parses them or checks their order.
 */
package com.zallalin.slimming.bean;

public class WeightBean extends BaseBean<WeightBean.DataBean> {

    public static class DataBean {
        private String maxWeight;
        private String minBmiWeight;
        private String midBmiWeight;
        private String maxBmiWeight;

        public String getMaxWeight() {
            return maxWeight;
        }

        public String getMinBmiWeight() {
            return minBmiWeight;
        }

        public String getMidBmiWeight() {
            return midBmiWeight;
        }

        public String getMaxBmiWeight() {
            return maxBmiWeight;
        }
    }
}
