/*
 * Toolbar callback for menus rebuilt after a snap: type 1 sets loginType to 0, selecting the plain
 * icons, and every action closes the menu.
 */
package com.solnorio.sdk.account;

import android.view.View;

import com.solnorio.sdk.listener.ActionBarlistener;

final class SideMenuListener implements ActionBarlistener {
  private FloatView floatView;

  SideMenuListener(FloatView floatView) {
    this.floatView = floatView;
  }

  @Override
  public final void changeBar(int type) {
    if (type == 1) {
      this.floatView.loginType = 0;
    }
    floatView.menuLayout.setVisibility(View.GONE);
  }
}
