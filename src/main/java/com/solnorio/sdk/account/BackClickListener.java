/*
 * Click listener that sends each click on the bound window's back area to goBackOrHide.
 */
package com.solnorio.sdk.account;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
  private ToolBarWebPopWindow popWindow;

  BackClickListener(ToolBarWebPopWindow popWindow) {
    this.popWindow = popWindow;
  }

  @Override
  public final void onClick(View view) {
    this.popWindow.goBackOrHide();
  }
}
