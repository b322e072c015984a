/*
 * Mutable holder for one saved account. Every field is public text with a non-null default, so
 * readers can compare values without null checks.
 */
package com.solnorio.sdk.data;

/**
 * The saved account of the properties protocol (ProfilePrefs keeps it). Values are text and
 * never null; the defaults are those ProfilePrefs reads back for a missing key.
 */
public class AccountRecord {
    public String userName = "";
    public String uuid = "0";
    /**
     * Number-like fields such as uuid and accountType stay strings and must be parsed before
     * arithmetic.
     */
    public String accountType = "-1";
    public String isChecked = "0";
    public String sourceId = "0";
    public String status = "0";
    public String accountBound = "";
    public String sign = "0";
    public String timestamp = "";
    /** "1" for a guest account. */
    public String guestFlag = "0";
    public String userType = "";
    /** "0" while no phone is bound. */
    public String phoneFlag = "0";
}
