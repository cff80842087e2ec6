/*
 * Models a monitoring response: a result code, plus a value holding one sensor node's latest
 * readings and a list of entries, each with a title, play URL and camera id. Monitor wraps
 * ResultValueBean, which holds one NodeDataBean and a list of JkListBean. Every class only stores
 * and returns values. Field names keep the exact spelling of the keys in the sample comments, such
 * as node_data and creat_time, so renaming one breaks the match with those keys.
 */
package com.yl.mlpz.bean;

import java.util.List;

public class Monitor {


    /**
     * resultCode : 1000
     * resultValue : {"node_data":{"addTime":"2018-06-08 14:45:00","airHumidity":32,"airTemperature":22.5,"co2":0,"id":"127","nodeMac":"pztt01","power":1,"soilHumidity1":0,"soilHumidity2":0,"soilHumidity3":0,"soilTemperature1":0,"soilTemperature2":0,"soilTemperature3":0},"jk_list":[{"creat_time":"2016-04-12 20:26:19.0","id":"1","jiankong_node":"tt001","title":"电影1","tv_play_url":"ffff"}]}
     */

    private int resultCode;
    /**
     * Null until set. The resultCode beside it is a primitive that reads 0 when never set, so an
     * unset code looks the same as a code of 0.
     */
    private ResultValueBean resultValue;

    public ResultValueBean getResultValue() {
        return resultValue;
    }

    public void setResultValue(ResultValueBean resultValue) {
        this.resultValue = resultValue;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    /**
     * In the sample, node_data is a single object and jk_list is an array, hence one NodeDataBean
     * and a List here. Either may be null when absent.
     */
    public static class ResultValueBean {
        /**
         * node_data : {"addTime":"2018-06-08 14:45:00","airHumidity":32,"airTemperature":22.5,"co2":0,"id":"127","nodeMac":"pztt01","power":1,"soilHumidity1":0,"soilHumidity2":0,"soilHumidity3":0,"soilTemperature1":0,"soilTemperature2":0,"soilTemperature3":0}
         * jk_list : [{"creat_time":"2016-04-12 20:26:19.0","id":"1","jiankong_node":"tt001","title":"电影1","tv_play_url":"ffff"}]
         */

        private NodeDataBean node_data;
        private List<JkListBean> jk_list;

        public NodeDataBean getNode_data() {
            return node_data;
        }

        public void setNode_data(NodeDataBean node_data) {
            this.node_data = node_data;
        }

        /**
         * Returns the stored list itself, so edits by the caller change this bean. An empty list
         * means no entries; null means none was set.
         */
        public List<JkListBean> getJk_list() {
            return jk_list;
        }

        public void setJk_list(List<JkListBean> jk_list) {
            this.jk_list = jk_list;
        }

        /**
         * One node's readings. The numeric readings are floats that default to 0.0 when never set,
         * so an unset value looks the same as a zero reading. addTime, id and nodeMac are text.
         * openFlag and nodeName have no key in the sample and stay null unless set.
         */
        public static class NodeDataBean {
            /**
             * addTime : 2018-06-08 14:45:00
             * airHumidity : 32
             * airTemperature : 22.5
             * co2 : 0
             * id : 127
             * nodeMac : pztt01
             * power : 1
             * soilHumidity1 : 0
             * soilHumidity2 : 0
             * soilHumidity3 : 0
             * soilTemperature1 : 0
             * soilTemperature2 : 0
             * soilTemperature3 : 0
             */

            private String addTime;
            private float airHumidity;
            private float airTemperature;
            private float co2;
            private String openFlag;
            /**
             * id is text ("127" in the sample) while the readings are floats, so compare it with
             * equals.
             */
            private String id;
            private String nodeMac;
            /**
             * power is a float like the readings, so the sample's 1 is stored as 1.0.
             */
            private float power;
            private float soilHumidity1;
            private float soilHumidity2;
            private float soilHumidity3;
            private float soilTemperature1;
            private float soilTemperature2;
            private float soilTemperature3;
            private String nodeName;

            public String getNodeName() {
                return nodeName;
            }

            public void setNodeName(String nodeName) {
                this.nodeName = nodeName;
            }

            public float getSoilTemperature3() {
                return soilTemperature3;
            }

            /**
             * Every numeric setter in this class takes an int, which Java widens to float. A value
             * set this way is therefore whole: setSoilTemperature3(18) stores 18.0f, and 22.5 can
             * only be passed with a cast that drops the .5.
             */
            public void setSoilTemperature3(int soilTemperature3) {
                this.soilTemperature3 = soilTemperature3;
            }

            public float getSoilTemperature2() {
                return soilTemperature2;
            }

            public void setSoilTemperature2(int soilTemperature2) {
                this.soilTemperature2 = soilTemperature2;
            }

            public float getSoilTemperature1() {
                return soilTemperature1;
            }

            public void setSoilTemperature1(int soilTemperature1) {
                this.soilTemperature1 = soilTemperature1;
            }

            public String getAddTime() {
                return addTime;
            }

            public void setAddTime(String addTime) {
                this.addTime = addTime;
            }

            public float getSoilHumidity1() {
                return soilHumidity1;
            }

            public void setSoilHumidity1(int soilHumidity1) {
                this.soilHumidity1 = soilHumidity1;
            }

            public float getCo2() {
                return co2;
            }

            public void setCo2(int co2) {
                this.co2 = co2;
            }

            public String getNodeMac() {
                return nodeMac;
            }

            public void setNodeMac(String nodeMac) {
                this.nodeMac = nodeMac;
            }

            public float getAirTemperature() {
                return airTemperature;
            }

            /**
             * The sample airTemperature is 22.5, but this setter takes an int, so only whole
             * degrees reach the field through it.
             */
            public void setAirTemperature(int airTemperature) {
                this.airTemperature = airTemperature;
            }

            public String getOpenFlag() {
                return openFlag;
            }

            public void setOpenFlag(String openFlag) {
                this.openFlag = openFlag;
            }

            public float getAirHumidity() {
                return airHumidity;
            }

            public void setAirHumidity(int airHumidity) {
                this.airHumidity = airHumidity;
            }

            public float getSoilHumidity3() {
                return soilHumidity3;
            }

            public void setSoilHumidity3(int soilHumidity3) {
                this.soilHumidity3 = soilHumidity3;
            }

            public float getSoilHumidity2() {
                return soilHumidity2;
            }

            public void setSoilHumidity2(int soilHumidity2) {
                this.soilHumidity2 = soilHumidity2;
            }

            public float getPower() {
                return power;
            }

            public void setPower(int power) {
                this.power = power;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }
        }

        /**
         * One list entry. openFlag, contents and camera_id have no key in the sample and stay null
         * unless set; the other four fields match sample keys.
         */
        public static class JkListBean {
            /**
             * creat_time : 2016-04-12 20:26:19.0
             * id : 1
             * jiankong_node : tt001
             * title : 电影1
             * tv_play_url : ffff
             */

            private String creat_time;
            private String id;
            private String openFlag;
            private String contents;
            private String jiankong_node;
            private String title;
            /**
             * Stored exactly as received; nothing here checks that it is a usable address.
             */
            private String tv_play_url;
            private String camera_id;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getContents() {
                return contents;
            }

            public void setContents(String contents) {
                this.contents = contents;
            }

            /**
             * Returns the time as text, which in the sample ends with a fraction of a second;
             * nothing here parses it.
             */
            public String getCreat_time() {
                return creat_time;
            }

            public void setCreat_time(String creat_time) {
                this.creat_time = creat_time;
            }

            public String getTv_play_url() {
                return tv_play_url;
            }

            public void setTv_play_url(String tv_play_url) {
                this.tv_play_url = tv_play_url;
            }

            public String getJiankong_node() {
                return jiankong_node;
            }

            public void setJiankong_node(String jiankong_node) {
                this.jiankong_node = jiankong_node;
            }

            public String getOpenFlag() {
                return openFlag;
            }

            public void setOpenFlag(String openFlag) {
                this.openFlag = openFlag;
            }

            /**
             * Returns null when the entry has no camera id, and callers must handle that before
             * using the value.
             */
            public String getCamera_id() {
                return camera_id;
            }

            public void setCamera_id(String camera_id) {
                this.camera_id = camera_id;
            }
        }
    }
}
