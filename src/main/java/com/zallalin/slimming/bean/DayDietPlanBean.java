/*
 * One day's diet plan response: a food list and a total heat string for each of breakfast, lunch
 * and dinner. All three lists use the BreakfastFoodsBean item type, so every meal's items have the
 * same fields.
 */
package com.zallalin.slimming.bean;

import java.util.List;

public class DayDietPlanBean extends BaseBean<DayDietPlanBean.DataBean> {

    public static class DataBean {
        private List<BreakfastFoodsBean> breakfastFoods;
        private List<BreakfastFoodsBean> lunchFoods;
        private List<BreakfastFoodsBean> dinnerFoods;
        /**
         * Each total is a String of its own; nothing here sums it from the matching item list.
         */
        private String                   breakfastSumHeat;
        private String                   lunchSumHeat;
        private String                   dinnerSumHeat;

        public List<BreakfastFoodsBean> getBreakfastFoods() {
            return breakfastFoods;
        }

        public List<BreakfastFoodsBean> getLunchFoods() {
            return lunchFoods;
        }

        public List<BreakfastFoodsBean> getDinnerFoods() {
            return dinnerFoods;
        }

        public String getBreakfastSumHeat() {
            return breakfastSumHeat;
        }

        public String getLunchSumHeat() {
            return lunchSumHeat;
        }

        public String getDinnerSumHeat() {
            return dinnerSumHeat;
        }

        /**
         * The shared item type for the three meal lists; apart from type, its fields are
         * read-only.
         */
        public static class BreakfastFoodsBean {
            private String type;
            private String foodName;
            private String image;
            private String sumFood;
            private String unitName;
            private String sumHeat;

            public String getType() {
                return type;
            }

            /**
             * type is the only field with a setter, so it is the one value that can be changed
             * after an item is built.
             */
            public void setType(String type) {
                this.type = type;
            }

            public String getFoodName() {
                return foodName;
            }

            public String getImage() {
                return image;
            }

            public String getSumFood() {
                return sumFood;
            }

            public String getUnitName() {
                return unitName;
            }

            public String getSumHeat() {
                return sumHeat;
            }
        }
    }
}
