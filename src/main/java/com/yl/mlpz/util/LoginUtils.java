/*
 * Logs in to the video management server through VMSNetSDK with fixed connection settings, then
 * fetches the cameras of the first control unit and writes them to the log. The caller learns the
 * outcome only through the given Handler, which gets message 101 after login succeeds or 102 when
 * it fails.
 */
package com.yl.mlpz.util;

import android.os.Handler;

import com.hikvision.vmsnetsdk.CameraInfo;
import com.hikvision.vmsnetsdk.ControlUnitInfo;
import com.hikvision.vmsnetsdk.ServInfo;
import com.hikvision.vmsnetsdk.VMSNetSDK;
import com.yl.mlpz.real.TempData;

import java.util.ArrayList;
import java.util.List;

public class LoginUtils {

	/**
	 * Holder.INSTANCE is created once, when Holder is first loaded, so every call returns the same
	 * object.
	 */
	public static LoginUtils getInstance() {
		synchronized (LoginUtils.class) {
			return Holder.INSTANCE;
		}
	}

	static class Holder {
		public final static LoginUtils INSTANCE = new LoginUtils();
	}

	/**
	 * Volatile so a write from one thread is seen by readers on other threads; the shown code only
	 * ever sets it to true.
	 */
	public volatile boolean mLoginSuccess = false;

	/**
	 * 登录
	 */
	public void login(String macAddress, Handler handler) {
		String addr = "http://203.0.113.10/msp";
		String userName = "admin";
		String userPwd = "PASSWORD_PLACEHOLDER";
		int addrType = 1;
		int versionType = 4;
		ServInfo servInfo = new ServInfo();
		boolean result = VMSNetSDK.getInstance().login(addr, userName, userPwd, addrType, macAddress, versionType, servInfo);
		if (!result) {
			handler.sendEmptyMessage(102);
			TLog.log("登录失败");
			return;
		}
		// The session ID that the SDK login wrote into servInfo is needed by both follow-up
		// queries; servInfo itself is also kept in TempData.
		String sessionID = servInfo.getSessionID();
		TempData.getInstance().setLoginData(servInfo);
		List<ControlUnitInfo> controlUnitList = new ArrayList<ControlUnitInfo>();
		VMSNetSDK.getInstance().getControlUnitList(addr, sessionID, "54", 1000, 1,
				controlUnitList);
		// With no control units, an empty ID is passed and the camera query still runs.
		String id = controlUnitList.isEmpty() ? "" : controlUnitList.get(0).getControlUnitID();
		List<CameraInfo> list = new ArrayList<>();
		result = VMSNetSDK.getInstance().getCameraListFromCtrlUnit(addr, sessionID, id, 1000, 1, list);
		if (!result) {
			TLog.log("run: 获取失败");
		} else {
			for (CameraInfo info :
					list) {
				TLog.log("run: " + info.getName() + info.getDeviceID());
			}
		}
		// Set even when the camera query fails, so only the login result decides between 101 and
		// 102.
		mLoginSuccess = true;
		handler.sendEmptyMessage(101);
	}
}
