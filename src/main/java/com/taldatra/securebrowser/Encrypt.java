package com.taldatra.securebrowser;

import com.taldatra.securebrowser.security.ESSBDecrypt;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;

import javax.crypto.Cipher;

/**
 * Encrypts a text with the key of ESSBDecrypt, which decrypts it again, and prints
 * the ciphertext as one line to System.out, the session log.
 */
public class Encrypt {

	private final Cipher cipher;

	public Encrypt() throws Exception {
		// The cipher is built once and reused for every call; each doFinal finishes one whole
		// encryption and leaves the cipher ready for the next text.
		cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.ENCRYPT_MODE, ESSBDecrypt.KEY);
	}

	public String encryptAndPrint(String text) {
		try {
			String encrypted = Base64.getUrlEncoder().withoutPadding()
					.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
			System.out.println(encrypted);
			return encrypted;
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}
}
