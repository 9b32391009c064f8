/*
 * A diet plan response: a diet plan image, a sport plan image and a list of tabs, each with a
 * title, a parameter string and a selectStatus flag.
 */
package com.zallalin.slimming.bean;

import java.util.List;

public class DietPlanBean extends BaseBean<DietPlanBean.DataBean> {

    public static class DataBean {
        private String         dietPlanImage;
        private String         sportPlanImage;
        private List<TabsBean> tabs;

        public String getDietPlanImage() {
            return dietPlanImage;
        }

        public String getSportPlanImage() {
            return sportPlanImage;
        }

        public List<TabsBean> getTabs() {
            return tabs;
        }

        public static class TabsBean {
            private String  title;
            private String  parameter;
            /**
             * Defaults to false when never set and has no setter.
             */
            private boolean selectStatus;

            public String getTitle() {
                return title;
            }

            public String getParameter() {
                return parameter;
            }

            public boolean isSelectStatus() {
                return selectStatus;
            }
        }
    }
}
