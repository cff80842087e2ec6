/*
 * Holds one eagerly created shared instance that carries login data and camera records between
 * screens; getIns and getInstance return the same object.
 */
package com.yl.mlpz.real;

import com.hikvision.vmsnetsdk.CameraInfo;
import com.hikvision.vmsnetsdk.CameraInfoEx;
import com.hikvision.vmsnetsdk.ServInfo;

public final class TempData {
    private static TempData ins = new TempData();

    public static TempData getIns() {
        return ins;
    }

    public static TempData getInstance() {
        return ins;
    }

    /**
     * Declared volatile so a ServInfo set on one thread is seen by reads on another, such as
     * RealActivity's handler and initData.
     */
    private volatile ServInfo loginData;

    public void setLoginData(ServInfo loginData) {
        this.loginData = loginData;
    }

    public ServInfo getLoginData() {
        return this.loginData;
    }

    private CameraInfo cameraInfo;

    public void setCameraInfo(CameraInfo cameraInfo) {
        this.cameraInfo = cameraInfo;
    }

    public CameraInfo getCameraInfo() {
        return this.cameraInfo;
    }
    private CameraInfoEx cameraInfoEx;

    public void setCameraInfoEx(CameraInfoEx cameraInfoEx) {
        this.cameraInfoEx = cameraInfoEx;
    }

    public CameraInfoEx getCameraInfoEx() {
        return this.cameraInfoEx;
    }
}
