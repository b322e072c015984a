/*
 * Implemented by the popups' close listeners, one instance per popup, to handle its title-bar
 * buttons.
 */
package com.solnorio.sdk.listener;

/**
 * The title bar's back and close buttons of the SDK's popups.
 */
public interface PopWindowInterface {
	void backbuttonclick();

	void closewindow();
}
