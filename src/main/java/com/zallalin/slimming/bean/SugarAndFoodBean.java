/*
 * Name and quantity pair set once by the constructor and only read after; num is text, not a
 * number.
 */
package com.zallalin.slimming.bean;

public class SugarAndFoodBean {
    private String name;
    private String num;

    public SugarAndFoodBean(String name, String num) {
        this.name = name;
        this.num = num;
    }

    public String getName() {
        return name;
    }

    public String getNum() {
        return num;
    }
}
