/*
 * An Entity item with a name, a title picture URL, a user name, a time and a content body. All of
 * these are strings and stay null until set. As an Entity it has an int id and can be held in a
 * serialized ListEntity.
 */
package com.yl.mlpz.bean;

/**
 * 美食 / 旅游攻略
 */
public class Food extends Entity {

    private String name;
    private String titlePicUrl;
    private String userName;
    private String time;
    private String content;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitlePicUrl() {
        return titlePicUrl;
    }

    public void setTitlePicUrl(String titlePicUrl) {
        this.titlePicUrl = titlePicUrl;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
