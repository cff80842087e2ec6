/*
 * Reads device identity, installed version codes and connectivity through system services, mostly
 * with AppContext.getInstance() as the Context. The network checks all go through
 * getActiveNetworkInfo, which returns null when no network is active.
 */
package com.yl.mlpz.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.yl.mlpz.AppContext;

/**
 * 设备信息与网络状态
 */
public class TDevice {

    /**
     * 设备 IMEI; 无读取权限或没有电话模块时为 ""
     */
    public static String getIMEI() {
        TelephonyManager tel = (TelephonyManager) AppContext.getInstance()
                .getSystemService(Context.TELEPHONY_SERVICE);
        try {
            // getDeviceId throws SecurityException without the phone-state permission; that case
            // and a null id both give "".
            String imei = tel.getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo();
    }

    /**
     * 当前网络类型 (ConnectivityManager.TYPE_*), 没有网络时为 -1
     */
    public static int getNetworkType() {
        NetworkInfo info = getActiveNetworkInfo(AppContext.getInstance());
        return info == null ? -1 : info.getType();
    }

    /**
     * 已安装包的 versionCode, 未安装时为 -1
     */
    public static int getVersionCode(String packageName) {
        try {
            // Flags 0 asks only for the basic PackageInfo, which already holds versionCode.
            return AppContext.getInstance().getPackageManager()
                    .getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    public static boolean hasInternet() {
        return isNetworkAvailable(AppContext.getInstance());
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // A network that is still connecting counts as available here, while isWifiOpen requires a
        // finished connection of type TYPE_WIFI.
        return info != null && info.isConnectedOrConnecting();
    }

    public static boolean isWifiOpen() {
        NetworkInfo info = getActiveNetworkInfo(AppContext.getInstance());
        return info != null && info.isConnected()
                && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
