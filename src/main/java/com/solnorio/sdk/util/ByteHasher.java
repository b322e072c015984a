/*
 * MD5 digest of a byte array, written as 32 lowercase hex digits.
 */
package com.solnorio.sdk.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * File names made from data: the MD5 of the bytes as 32 hex digits.
 */
final class ByteHasher {
	static String hash(byte[] data) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
				// b & 0xff maps the signed byte to 0–255, and %02x keeps the leading zero, so 5
				// prints "05" and -1 prints "ff".
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
