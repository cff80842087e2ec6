/*
 * Stores a channel name, programme name, media address, time and status, all as unchecked strings
 * with plain accessors on top of Entity.
 */
package com.yl.mlpz.bean;

/**
 * 回看节目
 */
public class Programme  extends Entity{

    private String tvName;

    private String programme;

    private String mediaUrl; //播放路劲

    private String time; //播放时间

    /**
     * status is free text. Constant defines three playback labels, but nothing here limits status
     * to them, so compare it with equals.
     */
    private String status; //播放状态


    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTvName() {
        return tvName;
    }

    public void setTvName(String tvName) {
        this.tvName = tvName;
    }

    public String getProgramme() {
        return programme;
    }

    public void setProgramme(String programme) {
        this.programme = programme;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
