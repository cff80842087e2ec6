/*
 * Holds a category name that is set in the constructor and can be changed through setName.
 */
package com.yl.mlpz.bean;

/**
 * 农业分类
 */
public class AgriculturalBean {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public AgriculturalBean(String name) {
        this.name = name;
    }
}
