/*
 * Timer task that posts message 100 to the float view's handler each time it fires, so the
 * collapse runs on the handler's thread.
 */
package com.solnorio.sdk.account;

import android.os.Message;

import java.util.TimerTask;

final class AutoHideTask extends TimerTask {
  private FloatView floatView;

  AutoHideTask(FloatView floatView) {
    this.floatView = floatView;
  }

  @Override
  public final void run() {
    Message message = this.floatView.handler.obtainMessage();
    message.what = 100;
    this.floatView.handler.sendMessage(message);
  }
}
