/*
 * Gson target for the video list reply: a resultValue array whose items each carry a title and a
 * video_path. With Gson's default naming the field names themselves must match the JSON keys,
 * which is why video_path keeps its underscore.
 */
package com.yl.mlpz.bean;

import java.util.List;

/**
 * 视频列表 (Gson)
 */
public class Video {

    private List<ResultValueBean> resultValue;

    public List<ResultValueBean> getResultValue() {
        return resultValue;
    }

    public void setResultValue(List<ResultValueBean> resultValue) {
        this.resultValue = resultValue;
    }

    public static class ResultValueBean {

        private String title;
        private String video_path;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getVideo_path() {
            return video_path;
        }

        public void setVideo_path(String video_path) {
            this.video_path = video_path;
        }
    }
}
