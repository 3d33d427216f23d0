/*
 * Stand-in for the store's in-app billing service, which can't be had here. It supports the
 * "inapp" type only, takes every purchase request and answers it unpaid (RESULT_USER_CANCELED)
 * through ResponseHandler.
 */
package com.pelnonex.aw2plusgoogletapjoy;

import android.content.Context;

import com.pelnonex.aw2plusgoogletapjoy.Consts.ResponseCode;

public class BillingService {
	public void setContext(Context context) {
		// Nothing to bind to: the stand-in answers in process.
	}

	public boolean checkBillingSupported(String type) {
		return "inapp".equals(type);
	}

	public boolean requestPurchase(String productId, String type, String developerPayload) {
		if (!checkBillingSupported(type)) return false;
		ResponseHandler.responseCodeReceived(new RequestPurchase(), ResponseCode.RESULT_USER_CANCELED);
		return true;
	}

	public static class RequestPurchase {
	}

	public static class RestoreTransactions {
	}
}
