/*
 * Stands in for the Android licensing library's LicenseCheckerCallback: the answer of a licence
 * check, told to the app as allowed, not allowed, or an application error.
 */
package com.android.vending.licensing;

public interface LicenseCheckerCallback {
	void allow();

	void dontAllow();

	void applicationError(ApplicationErrorCode errorCode);

	/**
	 * Why a check could not be made.
	 */
	enum ApplicationErrorCode {
	}
}
