/*
 * Posts result code 11001 to the owning PayPage on click, the same code the back key posts.
 */
package com.solnorio.sdk.account;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {

	private PayPage owner;

	CloseClickListener(PayPage owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		owner.postResult(11001, "","");
	}
}
