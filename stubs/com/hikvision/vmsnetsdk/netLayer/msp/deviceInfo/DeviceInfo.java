// Stand-in for the closed camera-platform SDK (com.hikvision.vmsnetsdk): a device's login.
package com.hikvision.vmsnetsdk.netLayer.msp.deviceInfo;

public class DeviceInfo {
    private String loginName;
    private String loginPsw;

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getLoginPsw() {
        return loginPsw;
    }

    public void setLoginPsw(String loginPsw) {
        this.loginPsw = loginPsw;
    }
}
