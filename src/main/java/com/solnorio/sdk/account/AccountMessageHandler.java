/*
 * Carries out, on its own looper, what AccountManagerPopup posts through sendResult: 2002 only
 * shows a toast, while 2001 also dismisses the popup, blanks the stored passwords and logs out
 * through GMcenter.
 */
package com.solnorio.sdk.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

final class AccountMessageHandler extends Handler {
		private AccountManagerPopup popup;
		AccountMessageHandler(AccountManagerPopup popup){
			this.popup = popup;
		}
		@Override
		public final void handleMessage(Message msg){
			String msgStr = (String) msg.obj;
			switch(msg.what)
		    {
			case 2002:
				AccountSecurityWindow.showShortToast(popup.context,msgStr);
				break;
		      case 2001:
		    	AccountSecurityWindow.showShortToast(popup.context,msgStr);
		    	popup.popupWindow.dismiss();
				SharedPreferences prefs= popup.context.getSharedPreferences("abc", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor=prefs.edit();
				editor.putString("p", "");
				int num = prefs.getInt("userrnums", 0);
				// Saved entries are username_0 to username_(n-1), with n taken from userrnums (0
				// if absent); only entries that match the current username have their password_
				// key blanked.
				for(int i = 0; i < num; i ++){
					String username = prefs.getString("username_" + i, null);
					if(username.equals(popup.gmCenter.getUsername())){
						editor.putString("password_"+i, "");
					}
				}
				editor.commit();
				popup.gmCenter.logout();
				break;
		      default:
		    	break;
		    }
		}
	}
