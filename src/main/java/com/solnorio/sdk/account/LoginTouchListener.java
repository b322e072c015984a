package com.solnorio.sdk.account;

import android.view.MotionEvent;
import android.view.View;

final class LoginTouchListener implements View.OnTouchListener {
  private LoginPopup loginView;

  LoginTouchListener(LoginPopup paramLoginPopup) {
    this.loginView = paramLoginPopup;
  }

  @Override
  public final boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
    if ((paramMotionEvent.getAction() == 0) && (paramView != this.loginView.accountInput))
      this.loginView.hideAccountList();
    return false;
  }
}
