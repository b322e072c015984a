/*
 * On click, tells the registered pay listener, if there is one, that the user backed out of
 * payment, then closes the activity.
 */
package com.solnorio.sdk;

import android.view.View;

import com.solnorio.sdk.center.GMcenter;

final class PayBackClickListener implements android.view.View.OnClickListener {
	private PayActivity activity;
	PayBackClickListener(PayActivity activity)
    {
        this.activity = activity;
    }
	@Override
	public final void onClick(View v) {
		if(GMcenter.getPayListener()!=null)
			GMcenter.getPayListener().payGoBack();
		this.activity.finish();
	}
}
