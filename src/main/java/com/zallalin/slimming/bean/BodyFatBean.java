/*
 * Holds one display row of a body measurement: an icon value, a name, a state, a reading with its
 * unit, a progress value, and two string lists of ranges and group descriptions. The two Boolean
 * flags start with fixed values, so their getters return non-null until a caller passes null.
 * toString lists every field except those two flags.
 */
package com.zallalin.slimming.bean;

import java.util.List;

public class BodyFatBean {
    //ICON
    private int img;
    //标题名称
    private String name;
    //状态
    private String state;
    //数值
    private String num;
    //单位
    private String unit;
    private Float progress;//进度
    /**
     * Nothing here ties the size of numScope to describeScope, so code that reads them together by
     * index has to keep their lengths equal itself.
     */
    private List<String> numScope;
    private List<String> describeScope;//人群描述

    /**
     * isOpen starts false and emptyOpen starts true; as boxed Booleans either can still be set to
     * null, and unboxing that null in a condition throws NullPointerException.
     */
    private Boolean isOpen = false;
    private Boolean emptyOpen = true;

    private String desc;

    public Boolean getEmptyOpen() {
        return emptyOpen;
    }

    public void setEmptyOpen(Boolean emptyOpen) {
        this.emptyOpen = emptyOpen;
    }

    public Boolean getOpen() {
        return isOpen;
    }

    public void setOpen(Boolean open) {
        isOpen = open;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public Float getProgress() {
        return progress;
    }

    public void setProgress(Float progress) {
        this.progress = progress;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public List<String> getNumScope() {
        return numScope;
    }

    public void setNumScope(List<String> numScope) {
        this.numScope = numScope;
    }

    public List<String> getDescribeScope() {
        return describeScope;
    }

    public void setDescribeScope(List<String> describeScope) {
        this.describeScope = describeScope;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    @Override
    public String toString() {
        // Built by string concatenation, so null fields print as "null", and the isOpen and
        // emptyOpen flags are left out.
        return "BodyFatBean{" +
                "img='" + img + '\'' +
                ", name='" + name + '\'' +
                ", state='" + state + '\'' +
                ", num='" + num + '\'' +
                ", unit='" + unit + '\'' +
                ", progress=" + progress +
                ", numScope=" + numScope +
                ", describeScope=" + describeScope +
                ", desc='" + desc + '\'' +
                '}';
    }
}
