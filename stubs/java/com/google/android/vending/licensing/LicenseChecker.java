/*
 * Stand-in for the licence library, whose licence server can't be had here: LicenseChecker always
 * refuses. No key is made or checked, and nothing passes the check.
 */
package com.google.android.vending.licensing;

import android.content.Context;

public class LicenseChecker {
	public LicenseChecker(Context context, Policy policy, String encodedPublicKey) {
	}

	/** Always answers dontAllow with Policy.NOT_LICENSED. */
	public void checkAccess(LicenseCheckerCallback callback) {
		callback.dontAllow(Policy.NOT_LICENSED);
	}
}
