/*
 * Stand-in for the tap-point service, which can't be had here. TapjoyConnect keeps the point balance
 * in memory, starting at 0; the offer wall and ads are an ad service and only log.
 */
package com.tapjoy;

public interface TapjoyFeaturedAppNotifier {
	void getFeaturedAppResponse(TapjoyFeaturedAppObject featuredAppObject);

	void getFeaturedAppResponseFailed(String error);
}
