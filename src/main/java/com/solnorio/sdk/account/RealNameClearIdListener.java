/*
 * Clear button for the ID field: it empties the field and puts back the prompt for an ID number.
 */
package com.solnorio.sdk.account;

import android.view.View;

final class RealNameClearIdListener implements View.OnClickListener {
	private RealNameDialog owner;

	RealNameClearIdListener(RealNameDialog dialog) {
		this.owner = dialog;
	}

	public final void onClick(View v) {
		this.owner.idEdit.setText("");
		this.owner.idEdit.setHint("请输入身份证号");
	}
}
