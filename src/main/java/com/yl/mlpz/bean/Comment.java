/*
 * A comment entity holding its author, text, date and portrait, plus two nested lists: quoted
 * passages (Refer) and replies (Reply). Because it extends Entity, it carries an int id and is
 * Serializable. Both nested classes are Serializable too, so a Comment can be written out whole as
 * long as the list objects themselves serialize.
 */
package com.yl.mlpz.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 评论
 */
public class Comment extends Entity {

    /**
     * appClient and authorId are ints and default to 0 when never set.
     */
    private int appClient;
    private String author;
    private int authorId;
    private String content;
    /**
     * pubDate is kept as a raw string, not parsed into a date.
     */
    private String pubDate;
    private String portrait;
    /**
     * Both lists stay null until set, and the getters return the stored lists without copying.
     */
    private List<Refer> refers;
    private List<Reply> replies;

    public int getAppClient() {
        return appClient;
    }

    public void setAppClient(int appClient) {
        this.appClient = appClient;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public int getAuthorId() {
        return authorId;
    }

    public void setAuthorId(int authorId) {
        this.authorId = authorId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPubDate() {
        return pubDate;
    }

    public void setPubDate(String pubDate) {
        this.pubDate = pubDate;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public List<Refer> getRefers() {
        return refers;
    }

    public void setRefers(List<Refer> refers) {
        this.refers = refers;
    }

    public List<Reply> getReplies() {
        return replies;
    }

    public void setReplies(List<Reply> replies) {
        this.replies = replies;
    }

    /**
     * A quoted passage with its title and body, both plain strings.
     */
    public static class Refer implements Serializable {

        private String referbody;
        private String refertitle;

        public String getReferbody() {
            return referbody;
        }

        public void setReferbody(String referbody) {
            this.referbody = referbody;
        }

        public String getRefertitle() {
            return refertitle;
        }

        public void setRefertitle(String refertitle) {
            this.refertitle = refertitle;
        }
    }

    /**
     * One reply with its own author, text and date as strings. Its fields are named rauthor,
     * rcontent and rpubDate, so anything mapping them by name must use these names.
     */
    public static class Reply implements Serializable {

        private String rauthor;
        private String rcontent;
        private String rpubDate;

        public String getRauthor() {
            return rauthor;
        }

        public void setRauthor(String rauthor) {
            this.rauthor = rauthor;
        }

        public String getRcontent() {
            return rcontent;
        }

        public void setRcontent(String rcontent) {
            this.rcontent = rcontent;
        }

        public String getRpubDate() {
            return rpubDate;
        }

        public void setRpubDate(String rpubDate) {
            this.rpubDate = rpubDate;
        }
    }
}
