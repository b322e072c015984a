/*
 * Handles login results and account-list picks for the login popup. Result -1 reports failure,
 * removes the stored session id and shows msg.obj as a toast. Result 1 records the login, saves
 * the credentials and may open the account security window. Result 2018 fills the account field
 * with the chosen name.
 */
package com.solnorio.sdk.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.solnorio.sdk.center.GMcenter;

final class LoginHandler extends Handler {
  private LoginPopup loginView;

  LoginHandler(LoginPopup loginPopup) {
    loginView = loginPopup;
  }

  @Override
  public final void handleMessage(Message msg) {
    int matched = 0;
    switch (msg.what) {
    case -1: {
      loginView.loginListener.loginSuccessed("-1");
      SharedPreferences prefs = loginView.activity.getSharedPreferences("abc", Context.MODE_PRIVATE);
      SharedPreferences.Editor editor = prefs.edit();
      editor.remove("sessionid");
      editor.commit();
      AccountSecurityWindow.showShortToast(loginView.activity, msg.obj.toString());
      break;
    }
    case 1: {
      //登陆成功
      GMcenter.getInstance(loginView.activity).setUsername(loginView.accountInput.getText()
          .toString());
      loginView.loginListener.loginSuccessed("1");
      // Everything is stored in the "abc" preferences: u and p hold the last login, and an indexed
      // list username_i / password_i is kept with its count under userrnums.
      SharedPreferences prefs = loginView.activity.getSharedPreferences("abc", Context.MODE_PRIVATE);
      SharedPreferences.Editor editor = prefs.edit();
      editor.putString("u", loginView.accountInput.getText().toString());
      editor.putString("p", loginView.passwordInput.getText().toString());
      // logintype is copied from the per-account key "<name>_logintype" and defaults to "1" when
      // none was saved.
      String loginType = prefs.getString(loginView.accountInput.getText().toString() + "_logintype", null);
      if (loginType == null)
      {
        loginType = "1";
      }
      editor.putString("logintype",loginType);
      editor.commit();
      int accountCount;
      if (null != this.loginView.accountNames) {
        accountCount =  loginView.accountNames.size();
        // Every listed name equal to the typed one has its password_i updated, and matched stops a
        // new entry from being appended.
        for (int i = 0; i < accountCount; i++) {
          if (this.loginView.accountNames.get(i).equals(loginView.accountInput.getText().toString())) {
            SharedPreferences.Editor accountEditor = prefs.edit();
            accountEditor.putString("password_" + i, this.loginView.passwordInput.getText().toString());
            accountEditor.commit();
            matched = 1;
          }
        }
      } else {
        accountCount = 0;
      }

      // A new account goes at the next index. For example, with 3 names listed it writes
      // username_3 and password_3 and sets userrnums to 4; with a null list it writes entry 0 and
      // sets the count to 1.
      if (matched != 1) {
          SharedPreferences.Editor accountEditor = prefs.edit();
          accountEditor.putString("username_" + accountCount, loginView.accountInput.getText().toString());
          accountEditor.putString("password_" + accountCount, loginView.passwordInput.getText().toString());
          accountEditor.putInt("userrnums", accountCount + 1);
          accountEditor.commit();
      }

      GMcenter.getInstance(loginView.activity).setIsLogin(1);
      if (this.loginView.popupWindow != null) {
        this.loginView.popupWindow.dismiss();
      }

      // After the popup closes, the security window opens when ISNOTIPS is null, shiming status is
      // 0 and shimingOpen is above 1, or when ISNOTIPS holds anything other than "1".
      String str = GMcenter.getInstance(this.loginView.activity).getISNOTIPS();
      if (str == null) {
        if ((this.loginView.sdkConfig.getShimingStatus() == 0) && (this.loginView.sdkConfig.getShimingOpen() > 1)) {
          new AccountSecurityWindow(this.loginView.activity);
        }
      } else {
        if (str.equals("1")) {
          return;
        }
        new AccountSecurityWindow(this.loginView.activity);
      }
      return;
    }
    case 2018:
      this.loginView.fillAccount(msg.obj.toString());

    }
  }
}
