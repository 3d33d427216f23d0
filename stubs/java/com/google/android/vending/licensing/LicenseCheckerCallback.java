/*
 * Stand-in for the licence library, whose licence server can't be had here: LicenseChecker always
 * refuses. No key is made or checked, and nothing passes the check.
 */
package com.google.android.vending.licensing;

public interface LicenseCheckerCallback {
	void allow(int reason);

	void dontAllow(int reason);

	void applicationError(int errorCode);
}
