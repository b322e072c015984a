/*
 * Wires the pay page's back button to its owning PayPage, which decides whether to step back or
 * close.
 */
package com.solnorio.sdk.account;

import android.view.View;

final class PayPageBackClickListener implements View.OnClickListener {

	private PayPage owner;

	PayPageBackClickListener(PayPage owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {

		// Delegates straight to PayPage.goBackOrDismiss on every click.
		owner.goBackOrDismiss();
	}
}
