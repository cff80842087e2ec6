/*
 * Base for the list items, giving each one an int id and making it Serializable.
 */
package com.yl.mlpz.bean;

import java.io.Serializable;

/**
 * 实体类基类
 */
public class Entity implements Serializable {

    protected int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
