/*
 * Stand-in for the leaderboard service, which can't be had here. It keeps, per board id, the best
 * score submitted while the app runs; the dashboard only logs.
 */
package com.openfeint.api.resource;

import java.util.HashMap;
import java.util.Map;

public class Score {
	private static final Map<String, Long> sBest = new HashMap<String, Long>();

	private final long mScore;

	public Score(long score) {
		mScore = score;
	}

	/** Answers onSuccess(true) when this score beats the board's best so far. */
	public void submitTo(Leaderboard board, SubmitToCB cb) {
		boolean newHighScore;
		synchronized (sBest) {
			Long best = sBest.get(board.id);
			newHighScore = best == null || mScore > best;
			if (newHighScore) sBest.put(board.id, mScore);
		}
		cb.onSuccess(newHighScore);
	}

	public interface SubmitToCB {
		void onSuccess(boolean newHighScore);
	}
}
