// Stand-in for the closed camera-platform SDK (com.hikvision.vmsnetsdk): a camera's details.
package com.hikvision.vmsnetsdk;

import java.util.List;

public class CameraInfoEx {
    private String id;
    String deviceId;
    List<Integer> recordPos;
    int deviceNetId;
    int cascadeFlag;

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getDeviceId() {
        return deviceId;
    }

    /** the storage media holding this camera's recordings; null: no recording plan */
    public List<Integer> getRecordPos() {
        return recordPos;
    }

    public int getDeviceNetId() {
        return deviceNetId;
    }

    public int getCascadeFlag() {
        return cascadeFlag;
    }
}
