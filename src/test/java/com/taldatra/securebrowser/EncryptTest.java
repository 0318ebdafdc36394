/*
 * Checks that Encrypt prints exactly the ciphertext it returns as one line, that this text is
 * URL-safe Base64 without padding, and that both ESSBDecrypt entry points turn it back into the
 * input.
 */
package com.taldatra.securebrowser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.taldatra.securebrowser.security.ESSBDecrypt;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class EncryptTest {

	@Test
	void ciphertextIsLoggedAsOneUrlSafeLineAndDecryptsBack() throws Exception {
		// The ë makes the round trip depend on UTF-8 being used on both sides.
		String text = "exam.example/test?ssl=1&name=Zoë";
		PrintStream log = System.out;
		ByteArrayOutputStream logged = new ByteArrayOutputStream();
		String encrypted;
		try {
			System.setOut(new PrintStream(logged, true, "UTF-8"));
			encrypted = new Encrypt().encryptAndPrint(text);
		} finally {
			// Restored in finally, so a failing encrypt does not leave System.out captured for
			// later tests.
			System.setOut(log);
		}
		assertEquals(encrypted + System.lineSeparator(), logged.toString("UTF-8"));
		assertTrue(encrypted.matches("[A-Za-z0-9_-]+"), encrypted);
		assertEquals(text, ESSBDecrypt.decrypt(encrypted));
		assertEquals(text, new ESSBDecrypt(encrypted).toString());
	}
}
