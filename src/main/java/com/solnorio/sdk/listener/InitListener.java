/*
 * Single-method callback that gets the init outcome as a text code rather than a boolean.
 */
package com.solnorio.sdk.listener;

/**
 * Told the init result: "1" when the server's config was read, another code when it failed.
 */
public interface InitListener {
	void initSuccessed(String code);
}
