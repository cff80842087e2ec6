/*
 * An Entity holding a user's profile, contact and account details, each as a plain string with a
 * getter and a setter. Being an Entity it is Serializable, so every one of these fields is written
 * out when the object is serialized. Nothing here validates or parses any field.
 */
package com.yl.mlpz.bean;

/**
 * 登录用户
 */
public class User extends Entity {

    private String userName;
    private String faceUrl;
    private String account;
    /**
     * phone is a string, so leading zeros and separators are kept.
     */
    private String phone;
    /**
     * pwd is stored and returned as a plain string with a public getter.
     */
    private String pwd;
    private String sex;
    private String email;
    /**
     * birthday is a string, not a date.
     */
    private String birthday;
    private String address;
    /**
     * cameraAuthorized is a string, not a boolean, so any check on it must compare text.
     */
    private String cameraAuthorized;
    private String stbid;
    private String areaName;
    /**
     * lever matches the same-named string field on Media.
     */
    private String lever;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCameraAuthorized() {
        return cameraAuthorized;
    }

    public void setCameraAuthorized(String cameraAuthorized) {
        this.cameraAuthorized = cameraAuthorized;
    }

    public String getStbid() {
        return stbid;
    }

    public void setStbid(String stbid) {
        this.stbid = stbid;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getLever() {
        return lever;
    }

    public void setLever(String lever) {
        this.lever = lever;
    }
}
