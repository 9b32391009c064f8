/*
 * Models a response envelope around one body-measurement record. A success flag, a numeric code, a
 * message, the request path, two forms of timestamp, and request and track ids wrap a DataBean.
 * The DataBean carries weight, BMI, fat, muscle, water, bone, protein and related metrics.
 * isSuccess and getCode describe the outcome, and getData is null whenever setData was never
 * called. Almost every metric in DataBean is a String, so any arithmetic needs parsing by the
 * caller. ExtraBean declares no members.
 */
package com.zallalin.slimming.bean;

public class NewWeightSingBean {

    /**
     * true成功，false失败
     */
    private boolean   success;
    /**
     * Primitive int, 0 when unset. Nothing in this class maps code values to meanings or checks
     * that code agrees with success.
     */
    private int       code;
    /**
     * Null until setData is called, so any read of a metric through getData() needs a null guard
     * first.
     */
    private DataBean  data;
    private String    message;
    private String    path;
    /**
     * 扩展
     */
    private ExtraBean extra;
    /**
     * 请求接收时的时间戳
     */
    private long      timestamp;
    /**
     * 请求接收时间
     */
    private String    timestampStr;
    /**
     * 请求ID
     */
    private String    requestId;
    /**
     * 跟踪ID
     */
    private String    trackId;

    /**
     * Uses the is prefix that the JavaBean convention gives boolean getters, pairing with
     * setSuccess.
     */
    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * requestId and trackId are separate strings with no link between them here; each is null
     * until its setter runs.
     */
    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getTrackId() {
        return trackId;
    }

    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns the path exactly as set, with no normalising.
     */
    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public ExtraBean getExtra() {
        return extra;
    }

    public void setExtra(ExtraBean extra) {
        this.extra = extra;
    }

    /**
     * Primitive long, 0 when unset. timestampStr is stored separately and is never derived from
     * this value, so the two can disagree or one can be missing while the other is present.
     */
    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getTimestampStr() {
        return timestampStr;
    }

    public void setTimestampStr(String timestampStr) {
        this.timestampStr = timestampStr;
    }

    /**
     * One measurement record, static so it can be created without an envelope. Only id, inputType
     * and hasBalance are primitives, defaulting to 0, 0 and false. Every other field is a String
     * that is null until set, including numeric-looking values such as bmi or weight.
     */
    public static class DataBean {

        /**
         * 脂肪重量
         */
        private String axungeQuantity;
        /**
         * 脂肪率
         */
        private String axungeRate;
        /**
         * BMI指数
         */
        private String bmi;
        /**
         * 身体年龄
         */
        private String bodyAge;
        /**
         * 骨重量
         */
        private String boneWeight;
        /**
         * 数据状态
         */
        private String dataStatus;
        /**
         * 脂肪等级
         */
        private String fatLevel;
        /**
         * 存在弹窗提示
         */
        private boolean hasBalance;
        /**
         * 序号
         */
        private int id;
        /**
         * 录入时间
         */
        private String inputTime;
        /**
         * 录入类型
         */
        private int inputType;
        /**
         * 基础代谢率
         */
        private String metabolismRate;
        /**
         * 肌肉重量
         */
        private String muscleQuantity;
        /**
         * 肌肉率
         */
        private String muscleRate;
        /**
         * 综合评分
         */
        private String overallRatings;
        /**
         * 蛋白重量
         */
        private String proteinQuantity;
        /**
         * 蛋白质
         */
        private String proteinRate;
        /**
         * 标准体重
         */
        private String standardWeight;
        /**
         * 皮下脂肪率
         */
        private String subcutaneousAxungeRate;
        /**
         * 内脏脂肪
         */
        private String visceraAxunge;
        /**
         * 水分率
         */
        private String waterRate;
        /**
         * 体重
         */
        private String weight;
        /**
         * 体重控制率
         */
        private String weightControlRate;
        /**
         * 去除脂肪重
         */
        private String weightWithoutAxunge;

        /**
         * Accessors do not follow the field order. Each getter and setter pair reads or writes
         * exactly its same-named field, with no conversion, trimming or defaulting.
         */
        public String getWeightWithoutAxunge() {
            return weightWithoutAxunge;
        }

        public void setWeightWithoutAxunge(String weightWithoutAxunge) {
            this.weightWithoutAxunge = weightWithoutAxunge;
        }

        public String getMuscleQuantity() {
            return muscleQuantity;
        }

        public void setMuscleQuantity(String muscleQuantity) {
            this.muscleQuantity = muscleQuantity;
        }

        public String getProteinQuantity() {
            return proteinQuantity;
        }

        public void setProteinQuantity(String proteinQuantity) {
            this.proteinQuantity = proteinQuantity;
        }

        public String getFatLevel() {
            return fatLevel;
        }

        public void setFatLevel(String fatLevel) {
            this.fatLevel = fatLevel;
        }

        public String getOverallRatings() {
            return overallRatings;
        }

        public void setOverallRatings(String overallRatings) {
            this.overallRatings = overallRatings;
        }

        /**
         * int id, so an absent value reads as 0 and cannot be told apart from a real id of 0.
         */
        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        /**
         * Weight is held as text and not parsed here. A value such as "63.5" must be converted by
         * the caller, which must also handle null or non-numeric text.
         */
        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        /**
         * Primitive, so 0 when unset. This is separate from the inputType fields on the request
         * beans and is not copied from them.
         */
        public int getInputType() {
            return inputType;
        }

        public void setInputType(int inputType) {
            this.inputType = inputType;
        }

        public String getInputTime() {
            return inputTime;
        }

        public void setInputTime(String inputTime) {
            this.inputTime = inputTime;
        }

        /**
         * dataStatus is a String, not an enum, so any value set is stored without checking.
         */
        public String getDataStatus() {
            return dataStatus;
        }

        public void setDataStatus(String dataStatus) {
            this.dataStatus = dataStatus;
        }

        /**
         * BMI is kept exactly as supplied. It is not computed here from weight, even though weight
         * is in the same record.
         */
        public String getBmi() {
            return bmi;
        }

        public void setBmi(String bmi) {
            this.bmi = bmi;
        }

        public String getAxungeRate() {
            return axungeRate;
        }

        public void setAxungeRate(String axungeRate) {
            this.axungeRate = axungeRate;
        }

        public String getMuscleRate() {
            return muscleRate;
        }

        public void setMuscleRate(String muscleRate) {
            this.muscleRate = muscleRate;
        }

        public String getWaterRate() {
            return waterRate;
        }

        public void setWaterRate(String waterRate) {
            this.waterRate = waterRate;
        }

        public String getBoneWeight() {
            return boneWeight;
        }

        public void setBoneWeight(String boneWeight) {
            this.boneWeight = boneWeight;
        }

        public String getMetabolismRate() {
            return metabolismRate;
        }

        public void setMetabolismRate(String metabolismRate) {
            this.metabolismRate = metabolismRate;
        }

        public String getVisceraAxunge() {
            return visceraAxunge;
        }

        public void setVisceraAxunge(String visceraAxunge) {
            this.visceraAxunge = visceraAxunge;
        }

        public String getSubcutaneousAxungeRate() {
            return subcutaneousAxungeRate;
        }

        public void setSubcutaneousAxungeRate(String subcutaneousAxungeRate) {
            this.subcutaneousAxungeRate = subcutaneousAxungeRate;
        }

        public String getProteinRate() {
            return proteinRate;
        }

        public void setProteinRate(String proteinRate) {
            this.proteinRate = proteinRate;
        }

        public String getBodyAge() {
            return bodyAge;
        }

        public void setBodyAge(String bodyAge) {
            this.bodyAge = bodyAge;
        }

        public String getStandardWeight() {
            return standardWeight;
        }

        public void setStandardWeight(String standardWeight) {
            this.standardWeight = standardWeight;
        }

        /**
         * weightControlRate and standardWeight are both stored values. Neither getter computes
         * anything from weight.
         */
        public String getWeightControlRate() {
            return weightControlRate;
        }

        public void setWeightControlRate(String weightControlRate) {
            this.weightControlRate = weightControlRate;
        }


        public String getAxungeQuantity() {
            return axungeQuantity;
        }

        public void setAxungeQuantity(String axungeQuantity) {
            this.axungeQuantity = axungeQuantity;
        }

        /**
         * The boolean getter takes the is prefix on the field name hasBalance, which gives
         * isHasBalance. It is false when unset.
         */
        public boolean isHasBalance() {
            return hasBalance;
        }

        public void setHasBalance(boolean hasBalance) {
            this.hasBalance = hasBalance;
        }
    }

    /**
     * Declares no fields or methods, so an ExtraBean instance carries no data. getExtra returns
     * null unless setExtra was called.
     */
    public static class ExtraBean {
    }
}
