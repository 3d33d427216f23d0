/*
 * Holds one static PurchaseObserver and forwards answers to it. Every method synchronizes on the
 * class, so registration and forwarding never interleave. Forwarding only posts to the observer's
 * Handler, so the lock is held briefly and the callbacks run afterwards.
 */
package com.pelnonex.aw2plusgoogletapjoy;

import com.pelnonex.aw2plusgoogletapjoy.BillingService.RequestPurchase;
import com.pelnonex.aw2plusgoogletapjoy.Consts.PurchaseState;
import com.pelnonex.aw2plusgoogletapjoy.Consts.ResponseCode;

/**
 * Passes the billing service's answers to the registered PurchaseObserver. Answers that arrive
 * while no observer is registered are dropped.
 */
public class ResponseHandler {
	private static PurchaseObserver sPurchaseObserver;

	public static synchronized void register(PurchaseObserver observer) {
		// Replaces any earlier observer; registering null stops all forwarding.
		sPurchaseObserver = observer;
	}

	public static synchronized void responseCodeReceived(RequestPurchase request, ResponseCode responseCode) {
		if (sPurchaseObserver != null)
			sPurchaseObserver.postRequestPurchaseResponse(request, responseCode);
	}

	public static synchronized void purchaseResponse(PurchaseState purchaseState, String productId,
			int quantity, long purchaseTime, String developerPayload) {
		if (sPurchaseObserver != null)
			sPurchaseObserver.postPurchaseStateChange(purchaseState, productId, quantity, purchaseTime, developerPayload);
	}
}
