/*
 * An Entity for a category entry with a name, a description and an image URL. Its detailId is a
 * String separate from the int id inherited from Entity.
 */
package com.yl.mlpz.bean;

/**
 * 便民服务分类
 */
public class NeighbourBean extends Entity {

    private String name;
    private String detailId;
    private String desc;
    private String imgUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDetailId() {
        return detailId;
    }

    public void setDetailId(String detailId) {
        this.detailId = detailId;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
