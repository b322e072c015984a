/*
 * Stand-in for the Shengpay SDK's environment stage.
 */
package com.shengpay.smc.sdk.common.enums;

public enum Stage {
	PROD
}
