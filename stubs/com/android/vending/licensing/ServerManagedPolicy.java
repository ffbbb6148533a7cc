/*
 * Stands in for the Android licensing library's ServerManagedPolicy: the policy that decides
 * from the licence server's answers. Without a server it has nothing stored, so it never allows.
 */
package com.android.vending.licensing;

import android.content.Context;

public class ServerManagedPolicy {
	final Context context;
	final AESObfuscator obfuscator;

	public ServerManagedPolicy(Context context, AESObfuscator obfuscator) {
		this.context = context;
		this.obfuscator = obfuscator;
	}
}
