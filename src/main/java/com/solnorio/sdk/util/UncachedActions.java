/*
 * Fills its list once, at class load, with the decimal text of each int in
 * SdkApiClient.UNCACHED_ACTIONS, so callers compare request codes as strings. Lookups on the
 * ArrayList are linear.
 */
package com.solnorio.sdk.util;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The request codes whose replies are not kept in the response cache: the pay, balance and
 * order-check actions (SdkApiClient.UNCACHED_ACTIONS).
 */
final class UncachedActions {
	static final Collection<String> uncachedCodes = new ArrayList<String>();

	static {
		for (int action : SdkApiClient.UNCACHED_ACTIONS) {
			uncachedCodes.add("" + action);
		}
	}
}
