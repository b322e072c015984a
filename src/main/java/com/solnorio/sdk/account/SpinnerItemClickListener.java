/*
 * Forwards a list item click to the owning AccountSecurityDialog's handler as message 2018, so the
 * dialog reacts on that handler's thread.
 */
package com.solnorio.sdk.account;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

final class SpinnerItemClickListener implements AdapterView.OnItemClickListener {

	private AccountSecurityDialog owner;

	SpinnerItemClickListener(AccountSecurityDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void onItemClick(AdapterView parentView, View v, int position, long id) {
		TextView tv = ( (TextView)v );
		tv.getText();
		Message msg = new Message();
		msg.what = 2018;
		// The position travels as a decimal string, so position 2 becomes "2".
		msg.obj = "" + position;
		this.owner.handler.sendMessage(msg);
	}
}
