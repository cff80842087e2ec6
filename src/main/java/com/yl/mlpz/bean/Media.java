/*
 * An Entity holding a name, an icon URL, a media URL, a media code, a lever value and a camera id,
 * all as strings. None of them is parsed or checked here.
 */
package com.yl.mlpz.bean;

/**
 * 视频 / 监控点
 */
public class Media extends Entity {

    private String name;
    private String iconUrl;
    private String mediaUrl;
    private String mediaCode;
    /**
     * lever is kept as a string. User has a field of the same name and type.
     */
    private String lever;
    private String cameraId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public String getMediaCode() {
        return mediaCode;
    }

    public void setMediaCode(String mediaCode) {
        this.mediaCode = mediaCode;
    }

    public String getLever() {
        return lever;
    }

    public void setLever(String lever) {
        this.lever = lever;
    }

    public String getCameraId() {
        return cameraId;
    }

    public void setCameraId(String cameraId) {
        this.cameraId = cameraId;
    }
}
