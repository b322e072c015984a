package com.solnorio.sdk.listener;

/**
 * Held by GMcenter for the game; nothing in the SDK calls it.
 */
public interface LogoutListener {
}
