package com.pelnonex.aw2plusgoogletapjoy;

/**
 * Answers of the store's billing service.
 */
public class Consts {
	public enum ResponseCode {
		RESULT_OK,
		RESULT_USER_CANCELED
	}

	public enum PurchaseState {
		PURCHASED
	}
}
