package com.solnorio.sdk.account;

import com.solnorio.sdk.listener.PopWindowInterface;

final class PopWindowCallback2 implements PopWindowInterface {
    private AccountSecurityDialog owner;

    PopWindowCallback2(AccountSecurityDialog dialog) {
        owner = dialog;
    }

    @Override
    public final void backbuttonclick() {
        owner.popup.dismiss();
    }

	@Override
	public final void closewindow() {
		owner.popup.dismiss();
		owner.accountListener.OnSettingComplete(2);
	}
}
