/*
 * Pairs an int image value with a name. The only constructor needs both, so there is no
 * no-argument way to create one.
 */
package com.yl.mlpz.bean;

public class GreenhousesBean {

    private int iMage;
    private String name;

    public int getiMage() {
        return iMage;
    }

    public void setiMage(int iMage) {
        this.iMage = iMage;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public GreenhousesBean(int iMage, String name) {
        this.iMage = iMage;
        this.name = name;
    }

}
