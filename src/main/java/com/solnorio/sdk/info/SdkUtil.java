/*
 * Small static helpers that build the ids used in the device snapshot.
 */
package com.solnorio.sdk.info;

import java.util.UUID;

/**
 * Ids for the device snapshot.
 */
final class SdkUtil {
	/**
	 * A new random id (32 hex digits).
	 */
	static String createUniqueId() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	/**
	 * A number as three digits, zero-padded: "35" gives "035".
	 */
	static String formatCode(String code) {
		StringBuilder padded = new StringBuilder(code);
		while (padded.length() < 3) {
			// A longer code is never cut, so "1234" stays "1234". Only shorter codes gain leading
			// zeros.
			padded.insert(0, '0');
		}
		return padded.toString();
	}
}
