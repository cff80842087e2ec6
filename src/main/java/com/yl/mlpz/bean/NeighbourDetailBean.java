/*
 * An Entity holding one entry's full record: name, contact number, image URL, description, address
 * and uptime, all as strings.
 */
package com.yl.mlpz.bean;

/**
 * 便民服务详情
 */
public class NeighbourDetailBean extends Entity {

    private String name;
    /**
     * contactNum is a string, so leading zeros and separators are kept exactly as given.
     */
    private String contactNum;
    private String imgUrl;
    private String desc;
    private String address;
    /**
     * uptime is stored as given, not parsed into a date.
     */
    private String uptime;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContactNum() {
        return contactNum;
    }

    public void setContactNum(String contactNum) {
        this.contactNum = contactNum;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getUptime() {
        return uptime;
    }

    public void setUptime(String uptime) {
        this.uptime = uptime;
    }
}
