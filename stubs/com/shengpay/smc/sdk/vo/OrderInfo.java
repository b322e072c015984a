/*
 * Stand-in for the Shengpay SDK's order value object.
 */
package com.shengpay.smc.sdk.vo;

public class OrderInfo {
	private boolean signFromClient;

	public void setSignFromClient(boolean signFromClient) {
		this.signFromClient = signFromClient;
	}
}
