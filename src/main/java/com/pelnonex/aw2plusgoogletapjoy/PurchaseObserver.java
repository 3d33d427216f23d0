/*
 * Bridges billing answers to callbacks on a chosen thread. ResponseHandler calls the
 * package-private post methods from whatever thread delivers an answer, and each one wraps the
 * matching abstract callback in a Runnable posted to the Handler given at construction. Subclasses
 * implement all four callbacks, but only purchase-state changes and request-purchase responses
 * have a post method here. The activity argument is not stored.
 */
package com.pelnonex.aw2plusgoogletapjoy;

import android.app.Activity;
import android.os.Handler;

import com.pelnonex.aw2plusgoogletapjoy.BillingService.RequestPurchase;
import com.pelnonex.aw2plusgoogletapjoy.BillingService.RestoreTransactions;
import com.pelnonex.aw2plusgoogletapjoy.Consts.PurchaseState;
import com.pelnonex.aw2plusgoogletapjoy.Consts.ResponseCode;

/**
 * Receives the billing service's answers through ResponseHandler and hands each one to its
 * callback on the Handler given here, so the callbacks run on the UI thread.
 */
public abstract class PurchaseObserver {
	/**
	 * Every callback posted here runs on this Handler's looper thread, in the order it was posted.
	 */
	private final Handler mHandler;

	public PurchaseObserver(Activity activity, Handler handler) {
		mHandler = handler;
	}

	public abstract void onBillingSupported(boolean supported, String type);

	public abstract void onPurchaseStateChange(PurchaseState purchaseState, String itemId,
			int quantity, long purchaseTime, String developerPayload);

	public abstract void onRequestPurchaseResponse(RequestPurchase request, ResponseCode responseCode);

	public abstract void onRestoreTransactionsResponse(RestoreTransactions request, ResponseCode responseCode);

	/**
	 * The arguments are final so that the Runnable can capture them; the callback runs later,
	 * after the caller has returned.
	 */
	void postPurchaseStateChange(final PurchaseState purchaseState, final String itemId,
			final int quantity, final long purchaseTime, final String developerPayload) {
		mHandler.post(new Runnable() {
			public void run() {
				onPurchaseStateChange(purchaseState, itemId, quantity, purchaseTime, developerPayload);
			}
		});
	}

	void postRequestPurchaseResponse(final RequestPurchase request, final ResponseCode responseCode) {
		mHandler.post(new Runnable() {
			public void run() {
				onRequestPurchaseResponse(request, responseCode);
			}
		});
	}
}
