/*
 * Groups a count with three string values, all private fields.
 */
package com.solnorio.sdk.protocol;

/**
 * <h3>值持有者</h3>
 */
final class ValueHolder {

	private int count;
	private String first;
	private String second;
	private String third;
}
