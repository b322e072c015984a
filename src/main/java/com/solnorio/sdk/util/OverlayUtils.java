/*
 * Package-private final class with no members.
 */
package com.solnorio.sdk.util;

final class OverlayUtils {
}
