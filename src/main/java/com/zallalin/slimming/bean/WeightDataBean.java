/*
 * Holds one weight point on a date, with a flag marking whether it is predicted. The getters turn
 * a null weight into 0.0 and a null flag into false.
 */
package com.zallalin.slimming.bean;

public class WeightDataBean {

    private Float   weight;
    private String  reduceDate;
    private Boolean predictFlag;

    /**
     * Leaves predictFlag null, so getPredictFlag reads false until setPredictFlag is called.
     */
    public WeightDataBean(Float weight, String reduceDate) {
        this.weight = weight;
        this.reduceDate = reduceDate;
    }

    public Float getWeight() {
        // A null weight reads as 0.0f, the same as a recorded zero, so callers cannot tell a
        // missing weight from a zero weight.
        return weight == null ? 0 : weight;
    }

    public void setWeight(Float weight) {
        this.weight = weight;
    }

    public String getReduceDate() {
        return reduceDate;
    }

    public void setReduceDate(String reduceDate) {
        this.reduceDate = reduceDate;
    }


    public Boolean getPredictFlag() {
        return null == predictFlag ? false : predictFlag;
    }

    public void setPredictFlag(Boolean predictFlag) {
        this.predictFlag = predictFlag;
    }
}
