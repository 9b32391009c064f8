/*
 * Groups one titled section of day-record rows with its heat text and an int type code. The two
 * constructors differ only in whether recommend is set.
 */
package com.zallalin.slimming.bean;

import java.util.List;

public class DayRecordListBean {
    //标题
    private String title;
    //热卡量
    private String countHeat;
    /**
     * recommend stays null when the four-argument constructor is used; only the five-argument
     * constructor or setRecommend fills it.
     */
    private String recommend;
    //内容
    private List<DayRecordBean.DayRecordItemBean> itemBeanList;
    //类型
    private int type;

    public DayRecordListBean(String title, String countHeat,List<DayRecordBean.DayRecordItemBean> itemBeanList, int type) {
        this.title = title;
        this.countHeat = countHeat;
        // The list is assigned as given, not copied, so later changes to the caller's list show
        // here too.
        this.itemBeanList = itemBeanList;
        this.type = type;
    }

    public DayRecordListBean(String title, String countHeat,String recommend,List<DayRecordBean.DayRecordItemBean> itemBeanList, int type) {
        this.title = title;
        this.countHeat = countHeat;
        this.recommend = recommend;
        this.itemBeanList = itemBeanList;
        this.type = type;
    }

    public String getRecommend() {
        return recommend;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCountHeat() {
        return countHeat;
    }

    public void setCountHeat(String countHeat) {
        this.countHeat = countHeat;
    }

    public List<DayRecordBean.DayRecordItemBean> getItemBeanList() {
        return itemBeanList;
    }

    public void setItemBeanList(List<DayRecordBean.DayRecordItemBean> itemBeanList) {
        this.itemBeanList = itemBeanList;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
