/*
 * Holds one page's records; records is null until it is filled.
 */
package com.zallalin.slimming.bean;

import java.util.List;

/**
 * 分页数据，一页20条
 */
public class BaseListBean<T> {

    private List<T> records;

    public List<T> getRecords() {
        return records;
    }
}
