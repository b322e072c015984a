package com.solnorio.sdk.account;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

final class UserItemClickListener implements AdapterView.OnItemClickListener {
  private LoginPopup loginView;

  UserItemClickListener(LoginPopup paramLoginPopup) {
    this.loginView = paramLoginPopup;
  }

  @Override
  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
    CharSequence localCharSequence = ((TextView)paramView).getText();
    Message localMessage = new Message();
    localMessage.what = 2018;
    localMessage.obj = localCharSequence.toString();
    this.loginView.handler.sendMessage(localMessage);
  }
}
