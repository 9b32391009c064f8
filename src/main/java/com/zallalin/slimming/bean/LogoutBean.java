/*
 * Mutable pair of description text and a selected flag, each with a setter; select starts as
 * false.
 */
package com.zallalin.slimming.bean;

public class LogoutBean {
    private String  desc;
    private boolean select;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
