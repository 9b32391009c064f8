/*
 * The response for one body-fat measurement. DataBean holds the record's id, time, input type and
 * status, the person's age, sex and height, and the readings from weight through waterRate. It has
 * only getters, so a DataBean is read-only to its users.
 */
package com.zallalin.slimming.bean;

public class BodyFatItemInfoBean extends BaseBean<BodyFatItemInfoBean.DataBean> {

    public static class DataBean {
        /**
         * int fields default to 0 when never assigned, so a missing id, age, sex or height cannot
         * be told apart from a real zero.
         */
        private int    id;
        private String inputTime;
        private int    inputType;
        private String dataStatus;
        private int    age;
        private int    sex;
        private int    height;
        /**
         * weight and every reading after it are Strings that no getter parses, while height above
         * is an int.
         */
        private String weight;
        private String bmi;
        private String axungeRate;
        private String bodyAge;
        private String boneWeight;
        /**
         * A String here, unlike the FatLevel enum in MoreFatData; nothing in this class converts
         * between them.
         */
        private String fatLevel;
        private String metabolismRate;
        private String muscleRate;
        private String proteinRate;
        private String subcutaneousAxungeRate;
        private String visceraAxunge;
        private String waterRate;

        public int getId() {
            return id;
        }

        public String getInputTime() {
            return inputTime;
        }

        public int getInputType() {
            return inputType;
        }

        public String getDataStatus() {
            return dataStatus;
        }

        public int getAge() {
            return age;
        }

        public int getSex() {
            return sex;
        }

        public int getHeight() {
            return height;
        }

        public String getWeight() {
            return weight;
        }

        public String getBmi() {
            return bmi;
        }

        public String getAxungeRate() {
            return axungeRate;
        }

        public String getBodyAge() {
            return bodyAge;
        }

        public String getBoneWeight() {
            return boneWeight;
        }

        public String getFatLevel() {
            return fatLevel;
        }

        public String getMetabolismRate() {
            return metabolismRate;
        }

        public String getMuscleRate() {
            return muscleRate;
        }

        public String getProteinRate() {
            return proteinRate;
        }

        public String getSubcutaneousAxungeRate() {
            return subcutaneousAxungeRate;
        }

        public String getVisceraAxunge() {
            return visceraAxunge;
        }

        public String getWaterRate() {
            return waterRate;
        }
    }
}
