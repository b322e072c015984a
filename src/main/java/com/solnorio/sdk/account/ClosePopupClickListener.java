/*
 * Dismisses the toolbar popup on click, so the popup must already exist when its close button is
 * tapped.
 */
package com.solnorio.sdk.account;

import android.view.View;

final class ClosePopupClickListener implements View.OnClickListener {

	private ToolBarPopWindow toolBar;

	ClosePopupClickListener(ToolBarPopWindow toolBar) {
		this.toolBar = toolBar;
	}

	@Override
	public final void onClick(View v) {
		this.toolBar.popupWindow.dismiss();
	}
}
