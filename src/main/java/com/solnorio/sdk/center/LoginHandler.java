/*
 * Handler that turns the GMcenter result code in msg.what into UI actions and listener calls. Code
 * 1 is a login success: it may open the account security window, reports "1" to the login listener
 * and marks GMcenter logged in. Code -1 reports "-1", shows a bad account or password toast and
 * clears the session. Codes 5 and 4 report "1" and "4" to the init listener, -4 reports "1" to the
 * login listener, -2 shows a network failure toast, and -3, 2 and 3 do nothing.
 */
package com.solnorio.sdk.center;

import android.os.Handler;
import android.os.Message;

import com.solnorio.sdk.account.AccountSecurityWindow;
import com.solnorio.sdk.util.Utils;

final class LoginHandler extends Handler {
	private GMcenter gmCenter;

	LoginHandler(GMcenter gmCenter) {
		this.gmCenter = gmCenter;
	}

	@Override
	public final void handleMessage(Message msg) {
		Utils.E("GMcenter mHandle " + msg.what);
		switch (msg.what) {
		case 1:
			// With ISNOTIPS unset, the window opens only when shimingStatus is 0 and shimingOpen
			// is above 1, e.g. 0 and 2. When ISNOTIPS is set, any value but "1" opens it.
			if (this.gmCenter.ISNOTIPS == null) {
				int i = GMcenter.configInfo.getShimingStatus();
				Utils.E("GMcenter isshiming " + i);
				Utils.E("GMcenter ISOPENSHIMING "
						+ GMcenter.configInfo.getShimingOpen());
				if ((i == 0) && (GMcenter.configInfo.getShimingOpen() > 1))
					try {
						new AccountSecurityWindow(this.gmCenter.mActivity);
					} catch (Exception e) {
					}
			} else if (!this.gmCenter.ISNOTIPS.equals("1")) {
				try {
					new AccountSecurityWindow(this.gmCenter.mActivity);
				} catch (Exception e) {
				}
			}

			// msg.obj must be non-null for a code 1 message, or toString throws here.
			Utils.E("欢迎回来, " + msg.obj.toString());

			if (this.gmCenter.loginListener != null) {
				this.gmCenter.loginListener.loginSuccessed("1");
			}
			this.gmCenter.setIsLogin(1);
			break;
		case 5:
			if (this.gmCenter.initListener != null) {
				this.gmCenter.initListener.initSuccessed("1");
			}

			break;
		case -1:

			if (this.gmCenter.loginListener != null) {
				this.gmCenter.loginListener.loginSuccessed("-1");
			}
			AccountSecurityWindow.showShortToast(GMcenter.mContext, "账号或密码有误");
			this.gmCenter.clearSessionId();
			break;
		case -4:

			if (this.gmCenter.loginListener != null) {
				this.gmCenter.loginListener.loginSuccessed("1");
			}
			break;
		case -2:

			AccountSecurityWindow.showShortToast(GMcenter.mContext, "网络连接失败");
			break;
		case 4:

			if (this.gmCenter.initListener != null) {
				this.gmCenter.initListener.initSuccessed("4");
			}
		case -3:
		case 2:
		case 3:
		}
	}
}
