/*
 * Handler that rebuilds its ToolBar's buttons on message 200, which ToolBar.onSuccess posts after
 * storing new settings. Every message then also goes to the base Handler.
 */
package com.solnorio.sdk.center;

import android.os.Handler;
import android.os.Message;

final class ToolBarHandler extends Handler {
  private ToolBar toolBar;

  ToolBarHandler(ToolBar toolBar) {
    this.toolBar = toolBar;
  }

  @Override
  public final void handleMessage(Message msg) {
    switch (msg.what) {
    case 200:
      this.toolBar.buildButtons();
    }
    super.handleMessage(msg);
  }
}
