/*
 * Picks a keyboard hook implementation by case-insensitive prefix of an operating-system name;
 * only the Windows hook receives the frame, lock flag and url.
 */
package com.taldatra.securebrowser.control;

import com.taldatra.securebrowser.control.impl.ESSBLinuxKeyboardHook;
import com.taldatra.securebrowser.control.impl.ESSBMacKeyboardHook;
import com.taldatra.securebrowser.control.impl.ESSBWinKeyboardHook;

import javax.swing.JFrame;

/**
 * Abstract: this class redirects to the respective OS class according to 
 * different operating system 
 */
public interface ESSBKeyboardHookFactory {

	/**
	 * Returns null for a null or unrecognised name, so callers must check the result.
	 */
	public static ESSBKeyboardHook getKeyboardhookforOS(
			String os, JFrame frame,boolean lock,String url) {

		if (os == null) {
			return null;
		}
		// Lowercasing makes "Windows 10" match here as "windows 10".
		if (os.toLowerCase().startsWith("windows")) {
			return new ESSBWinKeyboardHook(frame, lock, url);

		} else if (os.toLowerCase().startsWith("linux")) {
			return new ESSBLinuxKeyboardHook();
		} else if (os.toLowerCase().startsWith("mac")) {
			return new ESSBMacKeyboardHook();
		}

		return null;
	}
}
