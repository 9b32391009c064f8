/*
 * Gives minYear, maxYear and defaultYear as Strings that no getter parses.
 */
package com.zallalin.slimming.bean;

public class BirthDateBean extends BaseBean<BirthDateBean.DataBean> {

    public static class DataBean {
        private String minYear;
        private String maxYear;
        private String defaultYear;

        public String getMinYear() {
            return minYear;
        }

        public String getMaxYear() {
            return maxYear;
        }

        public String getDefaultYear() {
            return defaultYear;
        }
    }
}
