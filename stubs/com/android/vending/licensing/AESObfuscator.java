/*
 * Stands in for the Android licensing library's AESObfuscator: the key material (salt, package
 * name, device id) a policy would use to keep its cached answers on the device.
 */
package com.android.vending.licensing;

public class AESObfuscator {
	final byte[] salt;
	final String packageName;
	final String deviceId;

	public AESObfuscator(byte[] salt, String packageName, String deviceId) {
		this.salt = salt;
		this.packageName = packageName;
		this.deviceId = deviceId;
	}
}
