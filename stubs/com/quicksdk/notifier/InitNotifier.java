/*
 * Stand-in for the host framework's InitNotifier, the game's callback for init results.
 */
package com.quicksdk.notifier;

public interface InitNotifier {
	void onSuccess();

	void onFailed(String message, String trace);
}
