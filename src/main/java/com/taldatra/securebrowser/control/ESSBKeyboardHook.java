package com.taldatra.securebrowser.control;

import com.teamdev.jxbrowser.chromium.Browser;

import javax.swing.JFrame;

/**
 * Abstract: this class contains the definitions of functions 
 * which disables the global keys either in enable or disable mode.
 */
 
public interface ESSBKeyboardHook {
	
	public void getKeyboardforOS(String status);
	
	public void stop(String status,JFrame frame,Browser browser );
	
}
