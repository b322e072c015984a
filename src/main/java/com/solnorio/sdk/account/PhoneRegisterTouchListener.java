/*
 * Hides the country dropdown when a press begins on any view other than the phone field.
 */
package com.solnorio.sdk.account;

import android.view.MotionEvent;
import android.view.View;

final class PhoneRegisterTouchListener implements View.OnTouchListener {
	private PhoneRegisterDialog owner;

	PhoneRegisterTouchListener(PhoneRegisterDialog dialog) {
		this.owner = dialog;
	}

	public final boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN && v != this.owner.phoneInput) {
			this.owner.hideCountryDropdown();
		}
		// Returning false lets the touched view still handle the event normally.
		return false;
	}
}
