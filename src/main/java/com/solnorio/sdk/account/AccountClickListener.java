/*
 * Handles the account tile: a logged-in user gets the account manager popup, while anyone else
 * gets the toolbar closed, a short toast and a login check.
 */
package com.solnorio.sdk.account;

import android.view.View;

final class AccountClickListener implements View.OnClickListener {
	AccountClickListener(ToolBarPopWindow toolBar) {
		this.toolBar = toolBar;
	}

	final ToolBarPopWindow toolBar;

	@Override
	public final void onClick(View v) {
		 // A login flag of 1 means logged in, and any other value takes the else branch.
		 if ( toolBar.gmCenter.getIsLogin()== 1 ) {
			 ToolBarPopWindow.openAccountManager(toolBar, new ToolBarAccountManagerCallback(this), new LoginCallback(this), new PopupDismissListener(this));
		 }else {
			// Null until the toolbar popup has been created.
			if (toolBar.popupWindow != null) {
				toolBar.popupWindow.dismiss();
			}
			AccountSecurityWindow.showShortToast(toolBar.activity, "未登录");
			toolBar.gmCenter.checkLogin();
		}
	}
}
