/*
 * An Entity for a channel with a name, an icon URL, a media URL, a channel code, the program now
 * playing and a typePId. All of these are strings.
 */
package com.yl.mlpz.bean;

/**
 * 电视直播频道
 */
public class Tv extends Entity {

    private String name;
    private String iconUrl;
    private String mediaUrl;
    private String tvCode;
    /**
     * playingProgram is a value set from outside. Nothing here refreshes it.
     */
    private String playingProgram;
    /**
     * typePId is kept as a string, and nothing here links it to another entity.
     */
    private String typePId;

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

    public String getTvCode() {
        return tvCode;
    }

    public void setTvCode(String tvCode) {
        this.tvCode = tvCode;
    }

    public String getPlayingProgram() {
        return playingProgram;
    }

    public void setPlayingProgram(String playingProgram) {
        this.playingProgram = playingProgram;
    }

    public String getTypePId() {
        return typePId;
    }

    public void setTypePId(String typePId) {
        this.typePId = typePId;
    }
}
