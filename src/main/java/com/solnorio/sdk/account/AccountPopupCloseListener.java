/*
 * Handles the layout's close action: on the password page (currentPage 1) it goes back through
 * resetView, on any other page it dismisses the popup. The back action does nothing.
 */
package com.solnorio.sdk.account;

import com.solnorio.sdk.listener.PopWindowInterface;

final class AccountPopupCloseListener implements PopWindowInterface {
	private AccountManagerPopup owner;
	AccountPopupCloseListener(AccountManagerPopup popup){
		owner = popup;
	}
	@Override
	public void closewindow() {
		if(owner.currentPage == 1)
	    {
			owner.resetView();
	    } else {
	    	owner.popupWindow.dismiss();
	    }
	}
	@Override
	public void backbuttonclick(){
    }
}
