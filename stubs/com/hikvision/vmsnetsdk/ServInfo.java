// Stand-in for the closed camera-platform SDK (com.hikvision.vmsnetsdk): the login result the app reads.
package com.hikvision.vmsnetsdk;

import com.hikvision.vmsnetsdk.netLayer.mag.MAGServer;

/**
 * Without setters, these fields stay null, false or 0 unless code in this package assigns them.
 */
public class ServInfo {
    String sessionID;
    MAGServer magServer;
    boolean tokenVerify;
    int appNetId;
    int userAuthority;
    boolean internet;

    public String getSessionID() {
        return sessionID;
    }

    public MAGServer getMagServer() {
        return magServer;
    }

    public boolean isTokenVerify() {
        return tokenVerify;
    }

    public int getAppNetId() {
        return appNetId;
    }

    public int getUserAuthority() {
        return userAuthority;
    }

    public boolean isInternet() {
        return internet;
    }
}
