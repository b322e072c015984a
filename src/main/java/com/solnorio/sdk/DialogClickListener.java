/*
 * Dialog button listener built from a PayHandler; it keeps no reference to it, and its onClick
 * performs no action.
 */
package com.solnorio.sdk;

import android.content.DialogInterface;

final class DialogClickListener implements android.content.DialogInterface.OnClickListener {
	private PayHandler dialog;
	DialogClickListener(PayHandler payhandler)
    {
    }
	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
