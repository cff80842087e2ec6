/*
 * Mirrors a Gson reply whose resultValue array holds articles with a title, author, contents and
 * creation time. Field names match the JSON keys, including creat_time with its getter
 * getCreat_time, so renaming a field changes which key is read.
 */
package com.yl.mlpz.bean;

import java.util.List;

/**
 * 宣传列表 (Gson)
 */
public class Propaganda {

    /**
     * Stays null when the key is absent.
     */
    private List<ResultValueBean> resultValue;

    public List<ResultValueBean> getResultValue() {
        return resultValue;
    }

    public void setResultValue(List<ResultValueBean> resultValue) {
        this.resultValue = resultValue;
    }

    public static class ResultValueBean {

        private String title;
        private String author;
        private String contents;
        private String creat_time;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getContents() {
            return contents;
        }

        public void setContents(String contents) {
            this.contents = contents;
        }

        public String getCreat_time() {
            return creat_time;
        }

        public void setCreat_time(String creat_time) {
            this.creat_time = creat_time;
        }
    }
}
