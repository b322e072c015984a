/*
 * Single-method callback that receives the pressed button's type code as an int.
 */
package com.solnorio.sdk.listener;

/**
 * Told when a toolbar button was pressed: 1 for the account center, 0 for the others.
 */
public interface ActionBarlistener {
	void changeBar(int type);
}
