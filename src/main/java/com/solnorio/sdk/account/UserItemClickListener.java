/*
 * Account-list click handler that reads the clicked row's text, which requires the row view to be
 * a TextView. It posts that text as message 2018 to LoginHandler, which fills it into the account
 * field.
 */
package com.solnorio.sdk.account;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

final class UserItemClickListener implements AdapterView.OnItemClickListener {
  private LoginPopup loginView;

  UserItemClickListener(LoginPopup loginPopup) {
    this.loginView = loginPopup;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    CharSequence text = ((TextView)view).getText();
    Message msg = new Message();
    msg.what = 2018;
    msg.obj = text.toString();
    this.loginView.handler.sendMessage(msg);
  }
}
