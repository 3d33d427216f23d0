/*
 * Stand-in for the tap-point service, which can't be had here. TapjoyConnect keeps the point balance
 * in memory, starting at 0; the offer wall and ads are an ad service and only log.
 */
package com.tapjoy;

import android.util.Log;

public class TapjoyConnect {
	private static final String CURRENCY_NAME = "Tap Points";
	private static TapjoyConnect sInstance;

	private int mBalance = 0;

	public static synchronized TapjoyConnect getTapjoyConnectInstance() {
		if (sInstance == null) sInstance = new TapjoyConnect();
		return sInstance;
	}

	/** For tests only: credits points, doing the offer wall's part. */
	public synchronized void creditTapPoints(int amount) {
		mBalance += amount;
	}

	public synchronized void getTapPoints(TapjoyNotifier notifier) {
		notifier.getUpdatePoints(CURRENCY_NAME, mBalance);
	}

	public synchronized void spendTapPoints(int amount, TapjoySpendPointsNotifier notifier) {
		if (amount > mBalance) {
			notifier.getSpendPointsResponseFailed("Balance too low to spend " + amount);
			return;
		}
		mBalance -= amount;
		notifier.getSpendPointsResponse(CURRENCY_NAME, mBalance);
	}

	public void showOffers() {
		Log.i("TapjoyConnect", "showOffers");
	}

	public void showFeaturedAppFullScreenAd() {
		Log.i("TapjoyConnect", "showFeaturedAppFullScreenAd");
	}
}
