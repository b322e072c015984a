/*
 * Passes the trimmed ID text to submitVerification; the name field is not passed here.
 */
package com.solnorio.sdk.account;

import android.view.View;

final class RealNameSubmitListener implements View.OnClickListener {
	private RealNameDialog owner;

	RealNameSubmitListener(RealNameDialog dialog) {
		this.owner = dialog;
	}

	public final void onClick(View v) {
		this.owner.submitVerification(this.owner.idEdit.getText().toString().trim());
	}
}
