/*
 * Stand-in for the leaderboard service, which can't be had here. It keeps, per board id, the best
 * score submitted while the app runs; the dashboard only logs.
 */
package com.openfeint.api.ui;

import android.util.Log;

public class Dashboard {
	public static void openLeaderboards() {
		Log.i("Dashboard", "openLeaderboards");
	}
}
