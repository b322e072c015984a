package com.solnorio.sdk.account;

import android.os.Message;

import java.util.TimerTask;

final class AutoHideTask extends TimerTask {
  private FloatView floatView;

  AutoHideTask(FloatView paramFloatView) {
    this.floatView = paramFloatView;
  }

  @Override
  public final void run() {
    Message localMessage = this.floatView.handler.obtainMessage();
    localMessage.what = 100;
    this.floatView.handler.sendMessage(localMessage);
  }
}
