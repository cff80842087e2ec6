/*
 * A serializable bundle of what a detail page shows: a title, a separate action bar title, the
 * user, the content and a time string. It does not extend Entity, so it has no id.
 */
package com.yl.mlpz.bean;

import java.io.Serializable;

/**
 * 详情页内容
 */
public class Detail implements Serializable {

    private String title;
    private String actionBarTitle;
    private String user;
    private String content;
    /**
     * time is stored as given, not parsed.
     */
    private String time;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getActionBarTitle() {
        return actionBarTitle;
    }

    public void setActionBarTitle(String actionBarTitle) {
        this.actionBarTitle = actionBarTitle;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
