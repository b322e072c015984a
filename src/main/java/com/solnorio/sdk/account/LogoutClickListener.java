/*
 * On each tap, builds a new confirmation dialog whose callback is a LogoutAction bound to the same
 * popup; the click itself changes no state.
 */
package com.solnorio.sdk.account;

import android.view.View;

final class LogoutClickListener  implements View.OnClickListener {
    private AccountManagerPopup popup;
	  	  LogoutClickListener(AccountManagerPopup popup){
	  		  this.popup = popup;
	  	  }
		  @Override
		  public void onClick(View v) {
				showLogoutDialog(popup);
		  }
  
		private void showLogoutDialog(AccountManagerPopup popup)
		  {
		    RomPopupDialog dialog = new RomPopupDialog(popup.context);
		    dialog.setTitle("注销账号");
		    dialog.setMessage("注销当前登陆可以切换账号,确认要注销吗？");
		    dialog.setCallback(new LogoutAction(popup));

		    dialog.show();
		  }
 }
