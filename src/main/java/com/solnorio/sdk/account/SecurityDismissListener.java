/*
 * On dismiss, reaches the popup through SecurityClickListener's field and calls resetView, which
 * shows the account page again in a new window.
 */
package com.solnorio.sdk.account;

import android.widget.PopupWindow;

final class SecurityDismissListener implements PopupWindow.OnDismissListener{
	  private SecurityClickListener parentListener;
	  SecurityDismissListener(SecurityClickListener listener){
		  parentListener = listener;
	  }
	  @Override
	  public void onDismiss() {
		  parentListener.popup.resetView();
	   }
}
