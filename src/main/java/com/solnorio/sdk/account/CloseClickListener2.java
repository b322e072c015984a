package com.solnorio.sdk.account;

import android.view.View;

/**
 * Posts 7001 instead of hiding directly, so the hide runs later from the handler's queue.
 */
final class CloseClickListener2 implements View.OnClickListener {
  private ToolBarWebPopWindow popWindow;

  CloseClickListener2(ToolBarWebPopWindow popWindow) {
    this.popWindow = popWindow;
  }

  @Override
  public final void onClick(View view) {
    this.popWindow.postMessage(7001, "", "");
  }
}
