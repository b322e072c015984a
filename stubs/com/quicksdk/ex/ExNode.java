/*
 * Stand-in for the host framework's error-report node: which job an error came from.
 */
package com.quicksdk.ex;

public enum ExNode {
	INIT, LOGIN, LOGOUT, PAY, EXIT
}
