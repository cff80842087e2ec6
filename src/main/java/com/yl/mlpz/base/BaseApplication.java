/*
 * Stores the application context in a static field during onCreate, so the static helpers can
 * reach preferences and toasts without a context argument. Settings live in one private
 * preferences file and refresh times in a second one. Writes use apply, so they are queued and
 * written in the background. Every helper needs onCreate to have run first, because until then
 * _context is null.
 */
package com.yl.mlpz.base;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

/**
 * 应用基类: 全局 Context、SharedPreferences 存取和 Toast
 */
public class BaseApplication extends Application {

    private static final String PREF_NAME = "creativelocker.pref";
    private static final String LAST_REFRESH_TIME = "last_refresh_time.pref";

    @SuppressLint("StaticFieldLeak")
    static Context _context;

    @Override
    public void onCreate() {
        super.onCreate();
        _context = getApplicationContext();
    }

    public static synchronized BaseApplication context() {
        // The cast holds only when this class, or a subclass of it, is the app's Application
        // class.
        return (BaseApplication) _context;
    }

    public static SharedPreferences getPreferences() {
        return _context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static void set(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public static void set(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    public static boolean get(String key, boolean defValue) {
        return getPreferences().getBoolean(key, defValue);
    }

    /**
     * 记录列表上次刷新的时间
     */
    public static void putToLastRefreshTime(String key, String value) {
        // Refresh times go to their own preferences file, apart from PREF_NAME.
        _context.getSharedPreferences(LAST_REFRESH_TIME, Context.MODE_PRIVATE).edit()
                .putString(key, value).apply();
    }

    public static void showToast(String message) {
        Toast.makeText(_context, message, Toast.LENGTH_LONG).show();
    }

    public static void showToastShort(String message) {
        Toast.makeText(_context, message, Toast.LENGTH_SHORT).show();
    }
}
