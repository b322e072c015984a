package com.solnorio.sdk.account;

import android.view.View;

final class RealNameSubmitListener implements View.OnClickListener {
	private RealNameDialog owner;

	RealNameSubmitListener(RealNameDialog dialog) {
		this.owner = dialog;
	}

	public final void onClick(View v) {
		RealNameDialog.access$2800(this.owner, this.owner.nameEdit.getText().toString().trim(),
				this.owner.idEdit.getText().toString().trim());
	}
}
