package com.taldatra.securebrowser.security;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts the texts of the essb:// links, the password API and the logs:
 * AES with the one key below, as URL-safe Base64 (the text travels in an essb:// link).
 */
public class ESSBDecrypt {

	public static final SecretKeySpec KEY = new SecretKeySpec(
			"Taldatra-ESSB-16".getBytes(StandardCharsets.UTF_8), "AES");

	private final String decrypted;

	public ESSBDecrypt(String encrypted) throws Exception {
		decrypted = decrypt(encrypted);
	}

	public static String decrypt(String encrypted) throws Exception {
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.DECRYPT_MODE, KEY);
		return new String(cipher.doFinal(Base64.getUrlDecoder().decode(encrypted.trim())),
				StandardCharsets.UTF_8);
	}

	@Override
	public String toString() {
		return decrypted;
	}
}
