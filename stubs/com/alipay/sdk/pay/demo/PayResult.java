/*
 * Stand-in for the Alipay demo's PayResult: splits a "key={value};key={value}" result string.
 */
package com.alipay.sdk.pay.demo;

public class PayResult {
	public String resultStatus = "";

	public PayResult(String raw) {
		if (raw == null) {
			return;
		}
		for (String part : raw.split(";")) {
			if (part.startsWith("resultStatus={") && part.endsWith("}")) {
				// Keeps only resultStatus; the demo's PayResult also parses memo and result.
				resultStatus = part.substring("resultStatus={".length(), part.length() - 1);
			}
		}
	}
}
