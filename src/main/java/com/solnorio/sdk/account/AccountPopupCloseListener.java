package com.solnorio.sdk.account;

import com.solnorio.sdk.listener.PopWindowInterface;

final class AccountPopupCloseListener implements PopWindowInterface {
	private AccountManagerPopup apopup;
	AccountPopupCloseListener(AccountManagerPopup popup){
		apopup = popup;
	}
	@Override
	public void closewindow() {
		if(apopup.currentPage == 1)
	    {
			apopup.resetView();
	    } else {
	    	apopup.popupWindow.dismiss();
	    }
	}
	@Override
	public void backbuttonclick(){
    }
}
