package com.solnorio.sdk.account;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.solnorio.sdk.center.GMcenter;

final class LoginHandler extends Handler {
  private LoginPopup loginView;

  LoginHandler(LoginPopup loginPopup2) {
    loginView = loginPopup2;
  }

  @Override
  public final void handleMessage(Message msg) {
    int count = 0;
    switch (msg.what) {
    case -1: {
      loginView.loginListener.loginSuccessed("-1");
      SharedPreferences localSharedPreferences2 = loginView.activity.getSharedPreferences("abc", 0);
      SharedPreferences.Editor localEditor2 = localSharedPreferences2.edit();
      localEditor2.remove("sessionid");
      localEditor2.commit();
      AccountSecurityWindow.showShortToast(loginView.activity, msg.obj.toString());
      break;
    }
    case 1: {
      //登陆成功
      GMcenter.getInstance(loginView.activity).setUsername(loginView.accountInput.getText()
          .toString());
      loginView.loginListener.loginSuccessed("1");
      SharedPreferences localObject = loginView.activity.getSharedPreferences("abc", 0);
      SharedPreferences.Editor localEditor = localObject.edit();
      localEditor.putString("u", loginView.accountInput.getText().toString());
      localEditor.putString("p", loginView.passwordInput.getText().toString());
      String logiType = ((SharedPreferences)localObject).getString(loginView.accountInput.getText().toString() + "_logintype", null);
      if (logiType == null)
      {
        logiType = "1";
      }
      localEditor.putString("logintype",logiType);
      localEditor.commit();
      int iAccountNameNum;
      if (null != this.loginView.accountNames) {
        iAccountNameNum =  loginView.accountNames.size();
        for (int i = 0; i < iAccountNameNum; i++) {
          if (((String)this.loginView.accountNames.get(i)).equals(loginView.accountInput.getText().toString())) {
            SharedPreferences.Editor localEditor1 = ((SharedPreferences)localObject).edit();
            localEditor1.putString("password_" + i, this.loginView.passwordInput.getText().toString());
            localEditor1.commit();
            count = 1;
          }
        }
      } else {
        iAccountNameNum = 0;
      }

      if (count != 1) {
          SharedPreferences.Editor localEditor1 = ((SharedPreferences)localObject).edit();
          localEditor1.putString("username_" + iAccountNameNum, loginView.accountInput.getText().toString());
          localEditor1.putString("password_" + iAccountNameNum, loginView.passwordInput.getText().toString());
          localEditor1.putInt("userrnums", iAccountNameNum + 1);
          localEditor1.commit();
      }

      GMcenter.getInstance(loginView.activity).setIsLogin(1);
      if (this.loginView.popupWindow != null) {
        this.loginView.popupWindow.dismiss();
      }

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
