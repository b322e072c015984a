/*
 * Game-side pay callback; paySuccessed carries a status code and a message text together.
 */
package com.solnorio.sdk.listener;

/**
 * Told the pay result ("1" paid, other codes not) and when the player leaves the pay page.
 */
public interface PayListener {
	void paySuccessed(String code, String message);

	void payGoBack();
}
