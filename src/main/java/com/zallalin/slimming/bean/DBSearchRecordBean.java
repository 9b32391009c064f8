/*
 * One search-history entry stored through LitePal. Extending LitePalSupport maps name, date and
 * type to columns and adds save and delete.
 */
package com.zallalin.slimming.bean;

import org.litepal.crud.LitePalSupport;

import java.util.Date;

/**
 * 搜索历史记录
 */
public class DBSearchRecordBean extends LitePalSupport {
    private String name;
    /**
     * A java.util.Date, so each entry keeps a full timestamp rather than only a day.
     */
    private Date   date;
    private String type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
