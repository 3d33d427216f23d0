/*
 * Stand-in for the store's in-app billing service, which can't be had here. It supports the
 * "inapp" type only, takes every purchase request and answers it unpaid (RESULT_USER_CANCELED)
 * through ResponseHandler. Only a test's own call to setAnswerPaid(true) makes it answer paid:
 * RESULT_OK, then PURCHASED for the product asked for.
 */
package com.pelnonex.aw2plusgoogletapjoy;

import android.content.Context;

import com.pelnonex.aw2plusgoogletapjoy.Consts.PurchaseState;
import com.pelnonex.aw2plusgoogletapjoy.Consts.ResponseCode;

public class BillingService {
	private static boolean sAnswerPaid = false;

	/** For tests only. */
	public static void setAnswerPaid(boolean paid) {
		sAnswerPaid = paid;
	}

	public void setContext(Context context) {
		// Nothing to bind to: the stand-in answers in process.
	}

	public boolean checkBillingSupported(String type) {
		return "inapp".equals(type);
	}

	public boolean requestPurchase(String productId, String type, String developerPayload) {
		if (!checkBillingSupported(type)) return false;
		RequestPurchase request = new RequestPurchase();
		if (sAnswerPaid) {
			ResponseHandler.responseCodeReceived(request, ResponseCode.RESULT_OK);
			ResponseHandler.purchaseResponse(PurchaseState.PURCHASED, productId, 1,
					System.currentTimeMillis(), developerPayload);
		} else {
			ResponseHandler.responseCodeReceived(request, ResponseCode.RESULT_USER_CANCELED);
		}
		return true;
	}

	public static class RequestPurchase {
	}

	public static class RestoreTransactions {
	}
}
