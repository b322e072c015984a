package com.solnorio.sdk.account;

import android.view.View;

final class MainPopupClickListener implements View.OnClickListener {
	private AccountSecurityDialog owner;

	MainPopupClickListener(AccountSecurityDialog popup) {
		this.owner = popup;
	}

	public final void onClick(View v) {
		this.owner.bindPhone();
	}
}
