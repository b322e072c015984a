/*
 * On click, rewrites the payable amount text, deducting the activity's balance only while the
 * balance checkbox is checked.
 */
package com.solnorio.sdk;

import android.view.View;

final class PayAmountClickListener implements android.view.View.OnClickListener {
	private PayActivity activity;
	PayAmountClickListener(PayActivity activity)
    {
        this.activity = activity;
    }
	@Override
	public final void onClick(View v) {
		if(this.activity.useYueCheck.isChecked())
    	{
    		// Shows only the shortfall, to two decimals: an amount of 10 with a balance of 3.5
    		// gives "6.50元". A balance that covers the amount shows "0元".
    		if(this.activity.rmbAmount>this.activity.balance)
    		{
    			this.activity.paymoneyText.setText(String.format("%.2f", (this.activity.rmbAmount-this.activity.balance))+"元");
    		}
    		else
    		{
    			this.activity.paymoneyText.setText("0元");
    		}
    	}
    	else
    	{
    		this.activity.paymoneyText.setText(this.activity.rmbAmount+"元");
    	}
	}
}
