package com.taldatra.securebrowser;

import com.teamdev.jxbrowser.chromium.Browser;
import com.teamdev.jxbrowser.chromium.swing.BrowserView;

import java.awt.BorderLayout;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public   class SelectTag {

	public static void main(String[] args) {
		   
		   final Browser browser = new Browser();

		     

		       SwingUtilities.invokeLater(() -> {
		           BrowserView view = new BrowserView(browser);

		           JFrame frame = new JFrame();
		           frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		           frame.add(view, BorderLayout.CENTER);

		           if (System.getProperty("os.name").toLowerCase().startsWith("mac")
		         		  || System.getProperty("os.name").contains("OS X")) {

		              System.out.println("mac Fullscreen entered"); 

		              GraphicsDevice gd = GraphicsEnvironment.getLocalGraphicsEnvironment()
		                    .getDefaultScreenDevice();

		              if (gd.isFullScreenSupported()) {

		                 System.out.println("mac Fullscreen supported");
		                 gd.setFullScreenWindow(frame);
		                 view.requestFocusInWindow();
		                 frame.requestFocusInWindow();

		              } else {
		                 System.err.println("Full screen not supported");
		                 frame.setSize(100, 100);
		                 frame.setVisible(true);
		              }
		           } else {
		              frame.setSize(GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds().getSize());
		              frame.setVisible(true);
		           }

		       });
		     
		       
				        String tag = "<select id=\"pet-select\">\n"
				        		+ "    <option value=\"\">--Please choose an option--</option>\n"
				        		+ "    <option value=\"dog\">Dog</option>\n"
				        		+ "    <option value=\"cat\">Cat</option>\n"
				        		+ "    <option value=\"hamster\">Hamster</option>\n"
				        		+ "    <option value=\"parrot\">Parrot</option>\n"
				        		+ "    <option value=\"spider\">Spider</option>\n"
				        		+ "    <option value=\"goldfish\">Goldfish</option>\n"
				        		+ "</select>";

		       browser.loadHTML(tag);
		    }
}
