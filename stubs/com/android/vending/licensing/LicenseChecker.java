/*
 * Stands in for the Android licensing library's LicenseChecker, the client of the licence server.
 * There is no licence server here, so no licence is ever granted; it holds no connection, so
 * onDestroy has nothing to release.
 */
package com.android.vending.licensing;

import android.content.Context;

public class LicenseChecker {
	final Context context;
	final ServerManagedPolicy policy;
	final String publicKey;

	public LicenseChecker(Context context, ServerManagedPolicy policy, String publicKey) {
		this.context = context;
		this.policy = policy;
		this.publicKey = publicKey;
	}

	public synchronized void onDestroy() {
	}
}
