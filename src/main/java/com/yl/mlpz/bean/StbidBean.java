/*
 * Holds an area name and an stbid string with plain accessors on top of Entity. Both stay null
 * until set.
 */
package com.yl.mlpz.bean;

public class StbidBean extends Entity {
    private String area_name;
    private String stbid;

    public String getArea_name() {
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    public String getStbid() {
        return stbid;
    }

    public void setStbid(String stbid) {
        this.stbid = stbid;
    }
}
