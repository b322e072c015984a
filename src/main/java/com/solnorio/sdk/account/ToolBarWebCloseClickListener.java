/*
 * Close button handler for ToolBarWebPopWindow. Every click posts code 7001 through postMessage,
 * the same channel the web client uses for pay and logout codes.
 */
package com.solnorio.sdk.account;

import android.view.View;

/**
 * Posts 7001 instead of hiding directly, so the hide runs later from the handler's queue.
 */
final class ToolBarWebCloseClickListener implements View.OnClickListener {
  private ToolBarWebPopWindow popWindow;

  ToolBarWebCloseClickListener(ToolBarWebPopWindow popWindow) {
    this.popWindow = popWindow;
  }

  @Override
  public final void onClick(View view) {
    this.popWindow.postMessage(7001, "", "");
  }
}
