// Stand-in for Vitamio's io.vov.vitamio.utils.Log: hands the message on to android.util.Log.
package io.vov.vitamio.utils;

public class Log {
    private static final String TAG = "Vitamio";

    public static void e(String msg) {
        android.util.Log.e(TAG, msg);
    }
}
