/*
 * Mirrors a Gson reply whose commerces array holds items with an id, a name and an image. Neither
 * class is Serializable. CommercesBean's id is a String, unlike Entity's int id.
 */
package com.yl.mlpz.bean;

import java.util.List;

/**
 * 商品列表 (Gson)
 */
public class Goods {

    /**
     * Stays null when the reply has no commerces field.
     */
    private List<CommercesBean> commerces;

    public List<CommercesBean> getCommerces() {
        return commerces;
    }

    public void setCommerces(List<CommercesBean> commerces) {
        this.commerces = commerces;
    }

    public static class CommercesBean {

        private String id;
        private String name;
        private String img;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }
}
