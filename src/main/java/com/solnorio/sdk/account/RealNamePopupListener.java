/*
 * Handles back and close on the real-name popup. When getShimingOpen() returns 2, both are refused
 * with message 6 and the popup stays open.
 */
package com.solnorio.sdk.account;

import com.solnorio.sdk.center.GMcenter;
import com.solnorio.sdk.listener.PopWindowInterface;

final class RealNamePopupListener implements PopWindowInterface {
	private RealNameDialog owner;

	RealNamePopupListener(RealNameDialog dialog) {
		this.owner = dialog;
	}

	public final void backbuttonclick() {
		// mode 2: the popup may not be left without verifying
		if (GMcenter.getConfigInfo().getShimingOpen() == 2) {
			this.owner.handler.sendMessage(this.owner.handler.obtainMessage(6));
		} else {
			this.owner.popupWindow.dismiss();
		}
	}

	/**
	 * Unlike back, a permitted close also reports 2 to the account listener; code 1 is only sent
	 * by the handler on success.
	 */
	public final void closewindow() {
		if (GMcenter.getConfigInfo().getShimingOpen() == 2) {
			this.owner.handler.sendMessage(this.owner.handler.obtainMessage(6));
			return;
		}
		this.owner.popupWindow.dismiss();
		this.owner.accountListener.OnSettingComplete(2);
	}
}
