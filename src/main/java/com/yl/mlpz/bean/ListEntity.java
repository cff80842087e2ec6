/*
 * Wraps one page's list so it can be serialized. Writing succeeds only if the items are
 * Serializable as well.
 */
package com.yl.mlpz.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 列表实体 (缓存在磁盘上)
 */
public class ListEntity<T> implements Serializable {

    private List<T> list;

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }
}
