package com.taldatra.securebrowser;

import com.taldatra.securebrowser.common.ESSBconstants;
import com.taldatra.securebrowser.security.ESSBDecrypt;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * The address to load for the launch argument: the demo page, the Invalid URL page,
 * or the exam address decrypted from the essb:// link.
 */
public class URLValidator {

	ESSBconstants ESSBconstants = new ESSBconstants();
	public String decodeUrl;

	public URLValidator() throws IOException {
		String argument = BrowserLauncher.arg[0];
		if (argument.toLowerCase().contains(ESSBconstants.DEMO.toLowerCase())) {
			decodeUrl = page(ESSBconstants.DEMO_FILE, ESSBconstants.DEMO_HTML);
			return;
		}
		String decryptedURl = null;
		if (argument.startsWith(ESSBconstants.CUSTOMPROTOCOL)) {
			try {
				decryptedURl = new ESSBDecrypt(argument.substring(ESSBconstants.CUSTOMPROTOCOL.length())).toString();
			} catch (Exception e) {
				System.out.println("Error:in URLValidator, the link cannot be decrypted: " + e);
			}
		}
		if (decryptedURl == null) {
			decodeUrl = page("invalid.html", ESSBconstants.INVALID_HTML);
		} else if (decryptedURl.toLowerCase().contains(ESSBconstants.IS_SSL.toLowerCase())) {
			decodeUrl = ESSBconstants.HTTPS + decryptedURl;
		} else {
			decodeUrl = ESSBconstants.HTTP + decryptedURl;
		}
	}

	// writes the page under ~/ESSBApp/ and gives its file: address
	private String page(String fileName, String html) throws IOException {
		Path file = Paths.get(System.getProperty("user.home") + ESSBconstants.PYSICALPATH + fileName);
		Files.createDirectories(file.getParent());
		Files.write(file, html.getBytes(StandardCharsets.UTF_8));
		return ESSBconstants.PYSICAL_DOMIAN + file.toAbsolutePath();
	}
}
