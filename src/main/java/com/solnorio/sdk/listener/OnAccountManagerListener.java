/*
 * Callback pair for account center events; result codes arrive as plain ints, not constants.
 */
package com.solnorio.sdk.listener;

/**
 * Told when the account center logs out, or when a setting (bind phone, real name) ends: 1 done,
 * 2 closed.
 */
public interface OnAccountManagerListener {
	void OnLogout();

	void OnSettingComplete(int result);
}
