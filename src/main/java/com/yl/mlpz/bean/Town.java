/*
 * An Entity for a place with a name, a camera id, a picture URL and a description, all strings.
 */
package com.yl.mlpz.bean;

/**
 * 乡镇 / 景点 / 小区
 */
public class Town extends Entity {

    private String name;
    private String cameraId;
    private String townPicUrl;
    private String desc;
    /**
     * isHasPermissions holds a String rather than a boolean, so any check on it must compare text.
     */
    private String isHasPermissions;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCameraId() {
        return cameraId;
    }

    public void setCameraId(String cameraId) {
        this.cameraId = cameraId;
    }

    public String getTownPicUrl() {
        return townPicUrl;
    }

    public void setTownPicUrl(String townPicUrl) {
        this.townPicUrl = townPicUrl;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getIsHasPermissions() {
        return isHasPermissions;
    }

    public void setIsHasPermissions(String isHasPermissions) {
        this.isHasPermissions = isHasPermissions;
    }
}
