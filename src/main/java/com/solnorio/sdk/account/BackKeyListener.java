package com.solnorio.sdk.account;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.solnorio.sdk.util.Utils;

final class BackKeyListener implements DialogInterface.OnKeyListener {

	private PayPage owner;

	BackKeyListener(PayPage owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		Utils.E("keyCode = " + keyCode);
		// Back posts the cancel message 11001 once, when the key is released, but still returns
		// false, so the dialog's default back handling runs too.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {//按返回键
			owner.postResult(11001, "","");

		} else {//其他键
			return false;
		}
		return false;
	}
}
