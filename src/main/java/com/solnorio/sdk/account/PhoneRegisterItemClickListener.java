/*
 * Turns a tap on the country list into message 2018 and posts it to the dialog's handler, which
 * passes the position on to selectCountry.
 */
package com.solnorio.sdk.account;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

final class PhoneRegisterItemClickListener implements AdapterView.OnItemClickListener {
	private PhoneRegisterDialog owner;

	PhoneRegisterItemClickListener(PhoneRegisterDialog dialog) {
		this.owner = dialog;
	}

	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		TextView tv = (TextView) view;
		CharSequence str = tv.getText();
		Message msg = new Message();
		msg.what = 2018;
		// The position is sent as a String because the handler casts obj to String for every code.
		msg.obj = position + "";
		this.owner.handler.sendMessage(msg);
	}
}
