package com.solnorio.sdk.account;

import android.view.View;

final class ActionClickListener2 implements View.OnClickListener {

	private PayPage owner;

	ActionClickListener2(PayPage owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {

		// Delegates straight to PayPage.goBackOrDismiss on every click.
		owner.goBackOrDismiss();
	}
}
