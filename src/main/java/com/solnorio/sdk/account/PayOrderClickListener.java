/*
 * Click listener that ToolBarPopWindow attaches to its lower-right tile.
 */
package com.solnorio.sdk.account;

import android.view.View;

final class PayOrderClickListener implements View.OnClickListener {

	private ToolBarPopWindow toolBar;

	PayOrderClickListener(ToolBarPopWindow toolBar) {
	}

	@Override
	public final void onClick(View v) {
	}
}
