/*
 * Closes the account drop-down on any press landing outside the account field, and returns false
 * so the touched view still handles the event.
 */
package com.solnorio.sdk.account;

import android.view.MotionEvent;
import android.view.View;

final class LoginTouchListener implements View.OnTouchListener {
  private LoginPopup loginView;

  LoginTouchListener(LoginPopup loginPopup) {
    this.loginView = loginPopup;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent event) {
    if ((event.getAction() == MotionEvent.ACTION_DOWN) && (view != this.loginView.accountInput))
      this.loginView.hideAccountList();
    return false;
  }
}
