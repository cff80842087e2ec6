/*
 * Stores an id, assigned into the field inherited from Entity, together with an image path string
 * and a title.
 */
package com.yl.mlpz.bean;

/**
 * 轮播图Bean
 */
public class LoopImage extends Entity {

    private String imagePathUrl;
    private String imageTitle;

    public LoopImage(int id, String imagePathUrl, String imageTitle) {
        this.id = id;
        this.imagePathUrl = imagePathUrl;
        this.imageTitle = imageTitle;
    }

    /**
     * Leaves imageTitle null, so display code must cope with a missing title.
     */
    public LoopImage(int id, String imagePathUrl) {
        this.id = id;
        this.imagePathUrl = imagePathUrl;
    }

    public String getImagePathUrl() {
        return imagePathUrl;
    }

    public void setImagePathUrl(String imagePathUrl) {
        this.imagePathUrl = imagePathUrl;
    }

    public String getImageTitle() {
        return imageTitle;
    }

    public void setImageTitle(String imageTitle) {
        this.imageTitle = imageTitle;
    }
}
