/*
 * Writes logs through android.util.Log only while the public static DEBUG flag is true; all four
 * methods drop their message otherwise, and every one except the two-argument log uses the fixed
 * tag LOG_TAG.
 */
package com.yl.mlpz.util;

import android.util.Log;

/**
 * 日志工具
 */
public class TLog {

    public static final String LOG_TAG = "mlpz";
    public static boolean DEBUG = true;

    public static void log(String log) {
        if (DEBUG)
            Log.i(LOG_TAG, log);
    }

    public static void log(String tag, String log) {
        if (DEBUG)
            Log.i(tag, log);
    }

    public static void analytics(String log) {
        if (DEBUG)
            Log.d(LOG_TAG, log);
    }

    public static void error(String log) {
        if (DEBUG)
            Log.e(LOG_TAG, log);
    }
}
