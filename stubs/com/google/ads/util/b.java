/*
 * Stands in for the ad SDK's log: a = error, b = warning with its cause, c = debug, all under
 * the tag "Ads".
 */
package com.google.ads.util;

import android.util.Log;

public final class b {
	private static final String TAG = "Ads";

	private b() {
	}

	public static void a(String message) {
		Log.e(TAG, message);
	}

	public static void b(String message, Throwable cause) {
		Log.w(TAG, message, cause);
	}

	public static void c(String message) {
		Log.d(TAG, message);
	}
}
