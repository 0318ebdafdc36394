package com.taldatra.securebrowser;

import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.HeadlessException;

import javax.swing.JOptionPane;

public class DualMonitor {
  public void Dual( Splash splash){
	try {
		  GraphicsEnvironment localGE = GraphicsEnvironment.getLocalGraphicsEnvironment();
		GraphicsDevice[] screenDevices =     localGE.getScreenDevices();
		    int numberOfScreens = screenDevices.length;
		    System.out.println("Number of available screens = " + numberOfScreens);
		    
		    if(numberOfScreens>1) {
		    	JOptionPane.showMessageDialog(null, "SecureBrowser cannot run in Extended Monitor");
		    	splash.dispose();
		    	System.exit(0);
		        
		    }
	} catch (HeadlessException e) {
		e.printStackTrace();
	}
  }
}
