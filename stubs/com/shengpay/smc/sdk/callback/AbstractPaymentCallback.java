/*
 * Stand-in for the Shengpay SDK's payment callback. finish() is the stand-in's bridge that lets
 * SMCPaymentClient (another package) reach the protected hook.
 */
package com.shengpay.smc.sdk.callback;

public abstract class AbstractPaymentCallback {
	protected abstract void onPaymentFinished(String result);

	public final void finish(String result) {
		onPaymentFinished(result);
	}
}
