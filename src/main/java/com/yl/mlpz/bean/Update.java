/*
 * A serializable update record: a download URL, an update log, an int versionCode and a text
 * versionName.
 */
package com.yl.mlpz.bean;

import java.io.Serializable;

/**
 * APK 更新信息
 */
public class Update implements Serializable {

    private String downloadUrl;
    private String updateLog;
    /**
     * versionCode is the only numeric field, so it is the one that supports numeric comparison.
     * versionName is display text.
     */
    private int versionCode;
    private String versionName;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getUpdateLog() {
        return updateLog;
    }

    public void setUpdateLog(String updateLog) {
        this.updateLog = updateLog;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
