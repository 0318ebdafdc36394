/*
 * Locks down or restores macOS keyboard shortcuts by running shell commands chosen by a flag. With
 * DISABLE, it binds the quit, hide and lock screen menu items and the current user's Log Out items
 * to "\1", using the command prefix in globalKeys and Finder's key equivalents. It then restarts
 * Finder and turns Dashboard off. With ENABLE, it deletes those key equivalents, shows the menu
 * bar and Dock again, removes the recovery folder, turns Dashboard and expose back on and clears
 * the hidutil key mapping. Each command runs in sequence through "sh -c" like in ESSBMacDockHide.
 * stop restores the settings, then disposes the browser and frame and exits the JVM.
 */
package com.taldatra.securebrowser.control.impl;

import com.taldatra.securebrowser.common.ESSBconstants;
import com.taldatra.securebrowser.control.ESSBKeyboardHook;
import com.teamdev.jxbrowser.chromium.Browser;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.function.Consumer;

import javax.swing.JFrame;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Abstract: this class contains the definitions of functions 
 * which disables the global keys either in enable or disable mode in mac os.
 */
public class ESSBMacKeyboardHook extends ESSBconstants implements
		ESSBKeyboardHook {

	private static final Logger LOGGER = LoggerFactory
			.getLogger(ESSBMacKeyboardHook.class);

	/**
	 * Each of the two flag values selects its own block; a value matching neither runs nothing.
	 */
	public static void MACKeyboardHookFnKeys(String flag) {
		LOGGER.info("Disable/Enable keyboard keys in MAC");
		ESSBconstants constants = new ESSBconstants();

		if (flag == constants.DISABLE) {
			{
				try {
					// Each label and key is wrapped in D_QUOT, so a menu title with spaces reaches
					// the command as one argument.
					char dquot = constants.D_QUOT;

					if (flag == constants.DISABLE) {

						// menu items get "\1" as their shortcut
						int fnKeyNumber = 1;
						// The Java string holds a backslash and "1"; inside sh double quotes a
						// backslash before "1" is kept, so the command receives \1.
						String fnKeyArg = "\\" + fnKeyNumber;
						// The result is globalKeys, a space, "Quit BrowserLauncher" in quotes, a
						// space, then "\1" in quotes.
						String quit = (constants.globalKeys) + " " + dquot
								+ "Quit BrowserLauncher" + dquot + " " + dquot
								+ fnKeyArg + dquot;
						processBuilderForMedia(quit);

						String hide = (constants.globalKeys) + " " + dquot
								+ "Hide BrowserLauncher" + dquot + " " + dquot
								+ fnKeyArg + dquot;
						processBuilderForMedia(hide);

						String lock = (constants.globalKeys) + " " + dquot
								+ "Lock Screen" + dquot + " " + dquot + fnKeyArg
								+ dquot;
						processBuilderForMedia(lock);

						// full name of the current user, used in the "Log Out" menu item
						String command = "id -F";
						// A String given to exec is split on whitespace, so "id -F" runs directly
						// without a shell.
						Process process = Runtime.getRuntime().exec(command);

						BufferedReader reader = new BufferedReader(
								new InputStreamReader(process.getInputStream()));
						String line = null;
						// Each output line builds its own set of Log Out commands.
						while ((line = reader.readLine()) != null) {

							// Escaping keeps a name with a quote, $, backtick or backslash from
							// ending the quoted argument or starting shell expansion.
							String safeLine = escapeForDoubleQuotes(line);
							// Two labels are bound, one with and one without the trailing dots;
							// for the name Jo Kim these are "Log Out Jo Kim..." and "Log Out Jo
							// Kim".
							String logOutLabel = "Log Out " + safeLine + "...";
							int loopKeyNumber = 1;
							String loopKeyArg = "\\" + loopKeyNumber;
							String usrname = "Log Out " + safeLine;

							String finderlogout = "defaults write com.apple.Finder NSUserKeyEquivalents "
									+ dquot
									+ logOutLabel
									+ dquot
									+ " "
									+ dquot
									+ loopKeyArg
									+ dquot;
							// These Finder key equivalents only apply after Finder restarts a few
							// lines below.
							processBuilderForMedia(finderlogout);

							String finderun = "defaults write com.apple.Finder NSUserKeyEquivalents "
									+ dquot
									+ usrname
									+ dquot
									+ " "
									+ dquot
									+ loopKeyArg
									+ dquot;
							processBuilderForMedia(finderun);

							String finderkill = "Killall Finder";
							processBuilderForMedia(finderkill);

							String logoutun = (constants.globalKeys) + " "
									+ dquot + logOutLabel + dquot + " " + dquot
									+ loopKeyArg + dquot;
							processBuilderForMedia(logoutun);

							String logout = (constants.globalKeys) + " "
									+ dquot + usrname + dquot + " " + dquot
									+ loopKeyArg + dquot;
							processBuilderForMedia(logout);

						}
						// The reader is closed only when the loop finishes without an exception.
						reader.close();

						String dashbrd ="defaults write com.apple.dashboard mcx-disabled -boolean YES && killall Dock";
						processBuilderForMedia(dashbrd);
					}

				} catch (Exception e) {
					LOGGER.error("Error in disabling mac shortcuts", e);
					StringWriter sw = new StringWriter();
					PrintWriter pw = new PrintWriter(sw);
					e.printStackTrace(pw);
					String error = sw.toString();
					System.out
							.println("Error:in JXBROWSER.ESSBMAckeyboardhoook.MACKeyboardHookFnKeys\n"
									+ error);
				}
			}

		}
		// This is a separate if and not an else, so each flag is checked on its own.
		if (flag == constants.ENABLE) {

			// removing the custom shortcut we created
			String DelCustomShortcut = "defaults delete -globalDomain NSUserKeyEquivalents";
			// Deletes every global key equivalent, not only the ones set above.
			processBuilderForMedia(DelCustomShortcut);

			String showMenuBar = "defaults write NSGlobalDomain _HIHideMenuBar -bool false && killall Finder";
			processBuilderForMedia(showMenuBar);

			String Dockenable = "defaults write com.apple.Dock autohide -bool false && killall Dock";
			processBuilderForMedia(Dockenable);

			// removing the custom shortcut we created in finder
			String Delfindercmd = "defaults delete com.apple.Finder NSUserKeyEquivalents";

			processBuilderForMedia(Delfindercmd);
			String killfinder = "Killall Finder";
			processBuilderForMedia(killfinder);

			// The path is a fixed literal with "~", which sh expands to the home folder; it is not
			// built from PYSICALPATH.
			String remrecoveryfile = "rm -r ~/ESSBApp/ESSBRecovery/";
			processBuilderForMedia(remrecoveryfile);
			
			String enbldashbrd ="defaults write com.apple.dashboard mcx-disabled -boolean NO && killall Dock";
			processBuilderForMedia(enbldashbrd);
			
			String enblexpose ="defaults delete com.apple.dock mcx-expose-disabled && killall Dock";
			processBuilderForMedia(enblexpose);
			
			// An empty UserKeyMapping array replaces any remapping set when disabling.
			String hidutilempty = " hidutil property --set '{\"UserKeyMapping\":[]}' ";
			processBuilderForMedia(hidutilempty);

		}
	}

	// escapes the characters that stay special inside a double-quoted sh string
	private static String escapeForDoubleQuotes(String value) {
		// Backslashes are doubled first so the escapes added next are not doubled again; for
		// example a"b$ becomes a\"b\$.
		return value.replace("\\", "\\\\").replace("\"", "\\\"")
				.replace("$", "\\$").replace("`", "\\`");
	}

	/**
	 * Same sh wrapper as in ESSBMacDockHide.
	 */
	private static void processBuilderForMedia(String value) {
		ProcessBuilder builder = new ProcessBuilder();
		builder.command("sh", "-c", value);
		processBuilder(builder);
	}

	private static void processBuilder(ProcessBuilder builder) {

		builder.directory(new File(System.getProperty("user.home")));

		Process process = null;
		try {
			process = builder.start();
		} catch (IOException e) {

			e.printStackTrace();
		}

		// Standard output is read on another thread while waitFor blocks below.
		StreamGobbler streamGobbler = new StreamGobbler(process
				.getInputStream(), System.out::println);

		new Thread(streamGobbler).start();
		int exitCode = 0;
		try {
			exitCode = process.waitFor();
		} catch (InterruptedException e) {

			e.printStackTrace();
		}
		// This check only runs when assertions are enabled.
		assert exitCode == 0;
	}

	private static class StreamGobbler implements Runnable {

		private InputStream inputStream;

		private Consumer<String> consumer;

		public StreamGobbler(InputStream inputStream,
				Consumer<String> consumer) {
			this.inputStream = inputStream;
			this.consumer = consumer;
		}

		@Override
		public void run() {

			new BufferedReader(new InputStreamReader(inputStream)).lines()
					.forEach(consumer);
		}

	}

	@Override
	public void stop(String status, JFrame frame, Browser browser) {
		// The status argument is overwritten, so stop always restores the settings.
		status = ENABLE;
		MACKeyboardHookFnKeys(status);
		// Settings are restored before the windows are disposed; System.exit(0) then ends the JVM,
		// so this call never returns.
		browser.dispose();
		frame.dispose();
		System.exit(0);
	}

	@Override
	public void getKeyboardforOS(String status) {
		MACKeyboardHookFnKeys(status);

	}

}
