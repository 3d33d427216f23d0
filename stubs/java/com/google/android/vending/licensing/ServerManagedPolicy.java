/*
 * Stand-in for the licence library, whose licence server can't be had here: LicenseChecker always
 * refuses. No key is made or checked, and nothing passes the check.
 */
package com.google.android.vending.licensing;

import android.content.Context;

public class ServerManagedPolicy implements Policy {
	public ServerManagedPolicy(Context context, AESObfuscator obfuscator) {
	}
}
