/*
 * Dismisses the popup and opens AccountSecurityDialog, passing it a SecurityDismissListener that
 * reaches the popup through this object.
 */
package com.solnorio.sdk.account;

import android.view.View;

final class SecurityClickListener implements View.OnClickListener{
    final AccountManagerPopup popup;
	  	  SecurityClickListener(AccountManagerPopup popup){
	  		  this.popup = popup;
	  	  }
		  @Override
		  public  void onClick(View v) {
			  popup.popupWindow.dismiss();
			  new AccountSecurityDialog(popup.context,popup.listener,new SecurityDismissListener(this));
		   }
	  }
