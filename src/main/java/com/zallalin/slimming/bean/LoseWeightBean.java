/*
 * Specialises BaseBean with read-only reduction and week ranges plus a default week. All five
 * values are Strings; nothing here parses them or checks that min does not exceed max or that
 * defaultWeek lies inside its range.
 */
package com.zallalin.slimming.bean;

public class LoseWeightBean extends BaseBean<LoseWeightBean.DataBean> {

    public static class DataBean {
        private String minReduce;
        private String maxReduce;
        private String minWeek;
        private String maxWeek;
        private String defaultWeek;

        public String getMinReduce() {
            return minReduce;
        }

        public String getMaxReduce() {
            return maxReduce;
        }

        public String getMinWeek() {
            return minWeek;
        }

        public String getMaxWeek() {
            return maxWeek;
        }

        public String getDefaultWeek() {
            return defaultWeek;
        }
    }
}
