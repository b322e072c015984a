/*
 * Popup dismiss callback that calls dismiss on the login popup's window when that window is not
 * null.
 */
package com.solnorio.sdk.account;

import android.widget.PopupWindow;

final class LoginDismissListener implements PopupWindow.OnDismissListener {
  private LoginPopup loginView;

  LoginDismissListener(LoginPopup loginPopup) {
    this.loginView = loginPopup;
  }

  @Override
  public final void onDismiss() {
    if (loginView.popupWindow != null) {
    	loginView.popupWindow.dismiss();
    }
  }
}
