/*
 * Login callback that signals failure or cancel, and completion with user id, name and token.
 */
package com.solnorio.sdk.listener;

public interface OnLoginListener {
	void OnLoginFailed();

	void OnLoginComplete(String userId, String userName, String token);

	void OnLoginCancel();
}
