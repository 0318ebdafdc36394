package com.taldatra.securebrowser;

import com.taldatra.securebrowser.common.ESSBconstants;
import com.taldatra.securebrowser.security.ESSBDecrypt;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

public class Password {

	static String argument = BrowserLauncher.arg[0];
	private String[] args = { argument };

	ESSBconstants ESSBconstants = new ESSBconstants();
	public static String decodeUrl = "";

	public String webapi() throws Exception {
		String url = "";
		if (args.length > 0) {
			for (int i = 0; i < args.length; i++) {
				if (args[i].contains(ESSBconstants.CUSTOMPROTOCOL)) {
					url = args[i].substring(7, args[i].length());
				}
			}
		}
		return data(url);

	}

	public String data(String URL1) throws Exception {
		ESSBDecrypt cryptoo = new ESSBDecrypt(URL1);
		String decryptedURl = cryptoo.toString();
		if (decryptedURl.toLowerCase().contains(ESSBconstants.IS_SSL.toLowerCase())) {
			decodeUrl = ESSBconstants.HTTPS + decryptedURl;
		} else {
			decodeUrl = ESSBconstants.HTTP + decryptedURl;
		}
		URL aURL = new URL(decodeUrl);
		String url1 = aURL.getProtocol() + "://" + aURL.getAuthority();

		String finalurl = url1 + "/SBJESSecureApps/api/ESSecureApps/password";

		URL urlForGetPassword = new URL(finalurl);

		HttpURLConnection conection = (HttpURLConnection) urlForGetPassword.openConnection();
		conection.setRequestMethod("GET");

		int responseCode = conection.getResponseCode();

		if (responseCode == HttpURLConnection.HTTP_OK) { // success
			BufferedReader in = new BufferedReader(new InputStreamReader(conection.getInputStream()));
			String inputLine;
			StringBuilder response = new StringBuilder();

			while ((inputLine = in.readLine()) != null) {
				response.append(inputLine);
			}
			in.close();

			JSONParser parser = new JSONParser();

			JSONObject json = (JSONObject) parser.parse(response.toString());
			String finaldata = (String) json.get("SBPassword");
			System.out.println(finaldata);
			String finalpass = ESSBDecrypt.decrypt(finaldata);
			return finalpass;
		}

		else

		{
			String finalpass = "PLACEHOLDER_PASSWORD";

			return finalpass;
		}

	}

}
