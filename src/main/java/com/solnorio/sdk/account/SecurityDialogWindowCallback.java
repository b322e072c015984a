/*
 * Title-bar handler for AccountSecurityDialog. Back only dismisses the popup, while close also
 * reports 2, the closed code, to the account listener.
 */
package com.solnorio.sdk.account;

import com.solnorio.sdk.listener.PopWindowInterface;

final class SecurityDialogWindowCallback implements PopWindowInterface {
    private AccountSecurityDialog owner;

    SecurityDialogWindowCallback(AccountSecurityDialog dialog) {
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
