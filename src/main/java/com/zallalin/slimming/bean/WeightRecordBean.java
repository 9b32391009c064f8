/*
 * Groups weight records under one date string; each RecordListBean holds an int id plus weight,
 * input time, status and input type as text. Neither class has setters, and getRecordList returns
 * the stored list itself, which may be null.
 */
package com.zallalin.slimming.bean;

import java.util.List;

public class WeightRecordBean {
    private String               date;
    private List<RecordListBean> recordList;

    public String getDate() {
        return date;
    }

    public List<RecordListBean> getRecordList() {
        return recordList;
    }

    public static class RecordListBean {
        private int    id;
        private String weight;
        private String inputTime;
        private String dataStatus;
        private String inputType;

        public int getId() {
            return id;
        }

        public String getWeight() {
            return weight;
        }

        public String getInputTime() {
            return inputTime;
        }

        public String getDataStatus() {
            return dataStatus;
        }

        public String getInputType() {
            return inputType;
        }
    }
}
