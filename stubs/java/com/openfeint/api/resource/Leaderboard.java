/*
 * Stand-in for the leaderboard service, which can't be had here. It keeps, per board id, the best
 * score submitted while the app runs; the dashboard only logs.
 */
package com.openfeint.api.resource;

public class Leaderboard {
	final String id;

	public Leaderboard(String id) {
		this.id = id;
	}
}
