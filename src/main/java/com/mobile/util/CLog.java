/*
 * Static wrappers that pass the tag and message straight to android.util.Log at debug, info and
 * error level.
 */
package com.mobile.util;

import android.util.Log;

/** Log output of the player library. */
public final class CLog {
	private CLog() {
	}

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
