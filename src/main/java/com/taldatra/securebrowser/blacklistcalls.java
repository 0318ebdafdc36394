package com.taldatra.securebrowser;

/** Runs the check for running blacklisted applications, then closes the splash. */
public class blacklistcalls {

	public void webapi(Splash splash) throws Exception {
		new BrowserLauncher().sbblacklist();
		splash.dispose();
	}
}
