/*
 * Pairs a group name with a list of FoodDetailBean.ElementSecondBean entries. Both are set once
 * through the constructor and can be replaced through the setters.
 */
package com.zallalin.slimming.bean;

import java.util.List;

public class NutrientElementBean {
    private String name;
    private List<FoodDetailBean.ElementSecondBean> elementList;

    /**
     * Stores both references as given, with no null check and no copy, so later edits to the
     * passed list show through getElementList.
     */
    public NutrientElementBean(String name, List<FoodDetailBean.ElementSecondBean> elementList) {
        this.name = name;
        this.elementList = elementList;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<FoodDetailBean.ElementSecondBean> getElementList() {
        return elementList;
    }

    public void setElementList(List<FoodDetailBean.ElementSecondBean> elementList) {
        this.elementList = elementList;
    }
}
