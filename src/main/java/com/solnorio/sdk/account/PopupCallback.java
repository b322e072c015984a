/*
 * Two hooks for a popup's confirm and cancel outcomes.
 */
package com.solnorio.sdk.account;

public interface PopupCallback {
	public void onConfirm();
    public void onCancel();
}
