/*
 * Switches to the change-password page: sets page 1, builds that view once and keeps it, then
 * replaces the window.
 */
package com.solnorio.sdk.account;

import android.view.View;

final class ChangePasswordClickListener implements View.OnClickListener{
      private AccountManagerPopup popup;
  	  ChangePasswordClickListener(AccountManagerPopup popup){
  		  this.popup = popup;
  	  }
	  @Override
	  public void onClick(View v) {
	    popup.currentPage = 1;
	    if(popup.changePasswordView == null){
	    	popup.changePasswordView = popup.buildChangePasswordView();
	    }
	    popup.popupWindow.dismiss();
	    // Setting popupWindow to null forces showPopup to build a new window around this view.
	    popup.popupWindow = null;
		popup.showPopup(popup.changePasswordView);
	  }
  }
