// Stand-in for the closed camera-platform SDK (com.hikvision.vmsnetsdk): one camera of a control unit.
package com.hikvision.vmsnetsdk;

public class CameraInfo {
    String name;
    String deviceID;

    public String getName() {
        return name;
    }

    public String getDeviceID() {
        return deviceID;
    }
}
