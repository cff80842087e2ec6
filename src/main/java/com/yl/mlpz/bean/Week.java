/*
 * Holds one day of the programme list as three strings: date, sDate and week. The getter and
 * setter for sDate are named getsDate and setsDate.
 */
package com.yl.mlpz.bean;

/**
 * 节目单的日期
 */
public class Week extends Entity {

    private String date;
    private String sDate;
    private String week;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getsDate() {
        return sDate;
    }

    public void setsDate(String sDate) {
        this.sDate = sDate;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }
}
