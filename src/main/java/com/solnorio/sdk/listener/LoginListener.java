/*
 * Game-side callback with one method per account event, each receiving a text status code.
 */
package com.solnorio.sdk.listener;

/**
 * Told the login, login-cancel and logout results; "1" means done, other codes failed.
 */
public interface LoginListener {
	void loginSuccessed(String code);

	void logcancelSuccessed(String code);

	void logoutSuccessed(String code);
}
