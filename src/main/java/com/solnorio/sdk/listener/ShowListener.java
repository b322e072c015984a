/*
 * Two-method callback that lets a page mirror the floating ball's visibility.
 */
package com.solnorio.sdk.listener;

/**
 * Told when the floating ball hides or shows, so the page it opened follows.
 */
public interface ShowListener {
	void onHide();

	void onShow();
}
