/*
 * Groups a title, a heatCount text, an int imageRes and a list of DayRecordBean.DayRecordItemBean
 * entries into one block. Unlike the response beans, it extends nothing and every field has a
 * setter.
 */
package com.zallalin.slimming.bean;

import java.util.List;

public class DayRecordShareFoodBean {
    private String                                title;
    private String                                heatCount;
    /**
     * 0 until setImageRes is called.
     */
    private int                                   imageRes;
    /**
     * The setter stores the given list itself, so later changes to that list show through
     * getRecordItemBeanList.
     */
    private List<DayRecordBean.DayRecordItemBean> recordItemBeanList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHeatCount() {
        return heatCount;
    }

    public void setHeatCount(String heatCount) {
        this.heatCount = heatCount;
    }

    public int getImageRes() {
        return imageRes;
    }

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }

    public List<DayRecordBean.DayRecordItemBean> getRecordItemBeanList() {
        return recordItemBeanList;
    }

    public void setRecordItemBeanList(List<DayRecordBean.DayRecordItemBean> recordItemBeanList) {
        this.recordItemBeanList = recordItemBeanList;
    }
}
