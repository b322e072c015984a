/*
 * Clear button for the name field: it empties the field and puts back the prompt for a real name.
 */
package com.solnorio.sdk.account;

import android.view.View;

final class RealNameClearNameListener implements View.OnClickListener {
	private RealNameDialog owner;

	RealNameClearNameListener(RealNameDialog dialog) {
		this.owner = dialog;
	}

	public final void onClick(View v) {
		this.owner.nameEdit.setText("");
		this.owner.nameEdit.setHint("请输入真实姓名");
	}
}
