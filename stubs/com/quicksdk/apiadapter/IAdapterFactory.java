/*
 * Stand-in for the host framework's adapter factory interface: the host creates the channel's
 * AdapterFactory and asks it for the five adapters.
 */
package com.quicksdk.apiadapter;

public interface IAdapterFactory {
	IActivityAdapter adtActivity();

	IExtendAdapter adtExtend();

	IPayAdapter adtPay();

	ISdkAdapter adtSdk();

	IUserAdapter adtUser();
}
