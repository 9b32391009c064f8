/*
 * One day's sport plan response: a plan name and image, avgHeat and sportSumHeat, and a list of
 * SportsBean entries, each with a name, image, sumSport and sumHeat. Every value here is a String
 * or a list, and there are no setters.
 */
package com.zallalin.slimming.bean;

import java.util.List;

public class DayRecipeBean extends BaseBean<DayRecipeBean.DataBean> {

    public static class DataBean {
        private String           sportPlanName;
        private String           sportPlanImage;
        private String           avgHeat;
        private String           sportSumHeat;
        /**
         * Each entry's sumHeat is kept apart from sportSumHeat, and nothing here computes one from
         * the other.
         */
        private List<SportsBean> sports;

        public String getSportPlanName() {
            return sportPlanName;
        }

        public String getSportPlanImage() {
            return sportPlanImage;
        }

        public String getAvgHeat() {
            return avgHeat;
        }

        public String getSportSumHeat() {
            return sportSumHeat;
        }

        public List<SportsBean> getSports() {
            return sports;
        }

        public static class SportsBean {
            private String sportName;
            private String image;
            private String sumSport;
            private String sumHeat;

            public String getSportName() {
                return sportName;
            }

            public String getImage() {
                return image;
            }

            public String getSumSport() {
                return sumSport;
            }

            public String getSumHeat() {
                return sumHeat;
            }
        }
    }
}
