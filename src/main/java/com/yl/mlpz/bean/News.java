/*
 * An Entity for a news item with a title, a link, an author, a publish date and a body, all
 * strings.
 */
package com.yl.mlpz.bean;

/**
 * 资讯
 */
public class News extends Entity {

    private String title;
    private String url;
    private String author;
    /**
     * pubDate is a raw string like Comment's, so any sorting or formatting has to parse it.
     */
    private String pubDate;
    private String body;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getPubDate() {
        return pubDate;
    }

    public void setPubDate(String pubDate) {
        this.pubDate = pubDate;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
