/*
 * Click listener for the toolbar's lower-left tile. It asks ConnectivityManager for the active
 * network and shows a short toast when there is none or it is unavailable.
 */
package com.solnorio.sdk.account;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

final class MoreGamesClickListener implements View.OnClickListener {

	private ToolBarPopWindow toolBar;

	MoreGamesClickListener(ToolBarPopWindow toolBar) {
		this.toolBar = toolBar;
	}

	@Override
	public final void onClick(View v) {
            ConnectivityManager cm = ((ConnectivityManager) toolBar.activity.getSystemService(Context.CONNECTIVITY_SERVICE));
            NetworkInfo info = cm.getActiveNetworkInfo();
            // A null NetworkInfo means no active network, and it leads to the same toast as an
            // unavailable one.
            if(null == info ? true : !info.isAvailable()){
                AccountSecurityWindow.showShortToast(toolBar.activity,  "网络不通,请检查你的网络！");
            }
        }
}
