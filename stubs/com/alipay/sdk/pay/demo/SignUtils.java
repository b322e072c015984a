/*
 * Stand-in for the Alipay demo's SignUtils: signs content with an RSA private key given as
 * Base64 PKCS#8 (SHA1withRSA, Base64 result). A key that does not parse gives "".
 */
package com.alipay.sdk.pay.demo;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

public class SignUtils {
	public static String sign(String content, String privateKey) {
		try {
			PrivateKey key = KeyFactory.getInstance("RSA")
					.generatePrivate(new PKCS8EncodedKeySpec(Base64.getMimeDecoder().decode(privateKey)));
			Signature signature = Signature.getInstance("SHA1withRSA");
			signature.initSign(key);
			signature.update(content.getBytes(StandardCharsets.UTF_8));
			return Base64.getEncoder().encodeToString(signature.sign());
		} catch (Exception e) {
			// Any failure gives "" here, where the Alipay demo's SignUtils returns null.
			return "";
		}
	}
}
