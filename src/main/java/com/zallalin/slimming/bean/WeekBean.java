/*
 * Specialises BaseBean with a list of weekly points, delivered by HomeModel.getWeekEffect. Each
 * point has weight as text, an int progress and a predictFlag; only progress and predictFlag have
 * setters, so a caller can adjust them after loading.
 */
package com.zallalin.slimming.bean;

import java.util.List;

public class WeekBean extends BaseBean<List<WeekBean.DataBean>> {

    public static class DataBean {
        private String  weight;
        private int     progress;
        private boolean predictFlag;

        public String getWeight() {
            return weight;
        }

        public int getProgress() {
            return progress;
        }

        public void setProgress(int progress) {
            this.progress = progress;
        }

        public boolean isPredictFlag() {
            return predictFlag;
        }

        public void setPredictFlag(boolean predictFlag) {
            this.predictFlag = predictFlag;
        }
    }
}
