/*
 * On click, opens the pay page for the activity's current order through PayPage, passing whether
 * the balance should be used, then hides the loading dialog.
 */
package com.solnorio.sdk;

import android.view.View;

import com.solnorio.sdk.account.PayPage;
import com.solnorio.sdk.util.LoadingDialog;

final class PayConfirmClickListener implements android.view.View.OnClickListener {
	private PayActivity activity;
	PayConfirmClickListener(PayActivity activity)
    {
        this.activity = activity;
    }
	@Override
	public final void onClick(View v) {
		// The checkbox state becomes the 0/1 flag that showPayPage takes; unchecked sends 0.
		int isuseyue = 0;
    	if(this.activity.useYueCheck.isChecked())
        	isuseyue = 1;
    	this.activity.floatWindow = PayPage.createInstance(activity.instance);
    	this.activity.floatWindow.showPayPage("pay",isuseyue, this.activity.rmbAmount, this.activity.productName, this.activity.serverId, this.activity.roleId, this.activity.cpOrderId, this.activity.callbackInfo);
    	LoadingDialog.hide();
	}
}
