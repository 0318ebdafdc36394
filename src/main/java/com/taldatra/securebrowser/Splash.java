/*
 * Builds a borderless window with the name in bold above a loading line, then centres and shows it
 * on construction, so callers only need to dispose of it.
 */
package com.taldatra.securebrowser;

import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JWindow;

/** The undecorated window shown, centred, while SecureBrowser starts. */
public class Splash extends JWindow {

	public Splash() {
		JPanel panel = new JPanel(new GridLayout(2, 1));
		panel.setBorder(BorderFactory.createEmptyBorder(20, 40, 20, 40));
		JLabel name = new JLabel("SecureBrowser", JLabel.CENTER);
		name.setFont(new Font("Arial", Font.BOLD, 20));
		panel.add(name);
		panel.add(new JLabel("Loading...", JLabel.CENTER));
		getContentPane().add(panel);
		pack();
		// Runs after pack so the final size is used when null centres the window on screen.
		setLocationRelativeTo(null);
		setVisible(true);
	}
}
