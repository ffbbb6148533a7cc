/*
 * Stands in for an outside library that is told when the app's first screen starts; it does
 * nothing.
 */
package com.thirdparty.library;

import android.app.Activity;

public final class LaunchHook {
	private LaunchHook() {
	}

	public static void onLaunch(Activity activity) {
	}
}
