/*
 * Runs the actions queued by postMessage on the handler's looper thread: code 7001 hides the
 * dialog, 9001 logs out through GMcenter before hiding, and other codes are ignored.
 */
package com.solnorio.sdk.account;

import android.os.Handler;
import android.os.Message;

final class PopHandler extends Handler {
  private ToolBarWebPopWindow popWindow;

  PopHandler(ToolBarWebPopWindow popWindow) {
    this.popWindow = popWindow;
  }

  @Override
  public final void handleMessage(Message message) {
    switch (message.what) {
      case 7001: {
        this.popWindow.hideDialog();
        break;
      }
      case 9001: {
        this.popWindow.gmCenter.logout();
        this.popWindow.hideDialog();
      }
    }
  }
}
