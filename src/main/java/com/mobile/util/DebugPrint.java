/*
 * Sends tagged messages to the Android log at error level, but only while the constant DEBUG is
 * true.
 */
package com.mobile.util;

import android.util.Log;

/**
 * The class of debug print.
 *
 */
public final class DebugPrint {
	private static final boolean DEBUG = true;
	
	private DebugPrint() {	}
	
	public static void print(String tag, String msg) {
		if (DEBUG) {
			Log.e(tag, msg);
		}
	}

}
