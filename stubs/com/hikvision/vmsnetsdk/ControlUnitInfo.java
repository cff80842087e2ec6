// Stand-in for the closed camera-platform SDK (com.hikvision.vmsnetsdk): one control unit.
package com.hikvision.vmsnetsdk;

public class ControlUnitInfo {
    String controlUnitID;

    public String getControlUnitID() {
        return controlUnitID;
    }
}
