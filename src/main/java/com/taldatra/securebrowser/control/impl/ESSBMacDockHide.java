/*
 * Hides the macOS Dock, turns off expose and remaps keys when given the disable flag, and first
 * makes sure a recovery folder exists under the user's home. Each shell command string goes to
 * processBuilderForMedia, which wraps it in "sh -c". processBuilder then runs it from the home
 * folder, prints its standard output through a StreamGobbler thread and waits for it to end, so
 * the commands run one after another in call order. getKeyboardforOS passes its status straight to
 * MACDockMenuHide, and stop has an empty body.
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
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.Consumer;

import javax.swing.JFrame;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Abstract: this class hides the dock, disables expose and remaps
 * some keys in mac os.
 */
public class ESSBMacDockHide extends ESSBconstants implements
		ESSBKeyboardHook {
	private static final Logger LOGGER = LoggerFactory
			.getLogger(ESSBMacDockHide.class);
	/**
	 * Folder name appended to the user's home plus PYSICALPATH to form the recovery folder path.
	 */
	public static String recoverypath = "/ESSBRecovery/";

	public static void MACDockMenuHide(String flag) {

		LOGGER.info("MACDockMenuHide");
		ESSBconstants constants = new ESSBconstants();
		// Nothing runs unless flag is the DISABLE constant; any other value, null included,
		// returns without changes.
		if (flag == constants.DISABLE) {
			final String recpath = System.getProperty("user.home")
					+ constants.PYSICALPATH + recoverypath;
			Path keyrecpath = Paths.get(recpath);
			// mkdirs also creates any missing parent folders of the recovery path.
			if (!Files.exists(keyrecpath)) {
				new File(System.getProperty("user.home")
						+ constants.PYSICALPATH + recoverypath).mkdirs();
			}
			try {
				if (flag == constants.DISABLE) {

					// "killall Dock" restarts the Dock so it reads the new setting, and "&&" runs
					// it only if the write succeeded.
					String value1 = "defaults write com.apple.Dock autohide -bool true && killall Dock";
					processBuilderForMedia(value1);
					String expose ="defaults write com.apple.dock mcx-expose-disabled -bool TRUE && killall Dock";
					processBuilderForMedia(expose);
					
					// maps the listed keys to no key
					String hidutilcmd = 
					"hidutil property --set '{\"UserKeyMapping\":\n"
							+ "    [{\"HIDKeyboardModifierMappingSrc\":0x7000000e7,\n"
							+ "    \"HIDKeyboardModifierMappingDst\":0x700000000},\n"
							+ "{\"HIDKeyboardModifierMappingSrc\":0x7000000e3,\n"
							+ "      \"HIDKeyboardModifierMappingDst\":0x700000000},\n"
							+ "{\"HIDKeyboardModifierMappingSrc\":0x700000029,\n"
							+ "      \"HIDKeyboardModifierMappingDst\":0x700000000},\n"
							+ "{\"HIDKeyboardModifierMappingSrc\":0x7000000E0,\n"
							+ "      \"HIDKeyboardModifierMappingDst\":0x700000000},\n"
							+ "{\"HIDKeyboardModifierMappingSrc\":0x7000000E4,\n"
							+ "      \"HIDKeyboardModifierMappingDst\":0x700000000},\n"
							+ "{\"HIDKeyboardModifierMappingSrc\":0x70000002B,\n"
							+ "      \"HIDKeyboardModifierMappingDst\":0x700000000},\n"
							+ "{\"HIDKeyboardModifierMappingSrc\":0x700000035,\n"
							+ "      \"HIDKeyboardModifierMappingDst\":0x700000000}]\n"
							+ "}'";
					// The JSON is wrapped in single quotes, so sh passes it to hidutil unchanged,
					// newlines and double quotes included.
					processBuilderForMedia(hidutilcmd);
				}

			} catch (Exception e) {
				// A failing command is logged and its stack trace is also printed to stdout; the
				// method then returns normally.
				LOGGER.error("Error in disabling dock", e);
				StringWriter sw = new StringWriter();
				PrintWriter pw = new PrintWriter(sw);
				e.printStackTrace(pw);
				String error = sw.toString();
				System.out
						.println("Error:in JXBROWSER.ESSBMAckeyboardhoook.MACDockMenuHide\n"
								+ error);
			}
		}

	}

	/**
	 * Running through "sh -c" lets the string use "&&" chains and shell quoting.
	 */
	private static void processBuilderForMedia(String value) {
		ProcessBuilder builder = new ProcessBuilder();
		builder.command("sh", "-c", value);
		processBuilder(builder);
	}

	private static void processBuilder(ProcessBuilder builder) {

		// Commands start in the user's home folder, so relative paths in them resolve there.
		builder.directory(new File(System.getProperty("user.home")));

		Process process = null;
		try {
			process = builder.start();
		} catch (IOException e) {

			e.printStackTrace();
		}

		// Standard output is read on its own thread while this thread waits below; standard error
		// is not read.
		StreamGobbler streamGobbler = new StreamGobbler(process
				.getInputStream(), System.out::println);

		new Thread(streamGobbler).start();
		int exitCode = 0;
		try {
			// Blocks until the command ends, which keeps the commands in strict order.
			exitCode = process.waitFor();
		} catch (InterruptedException e) {

			e.printStackTrace();
		}
		// assert is only checked when the JVM runs with assertions enabled.
		assert exitCode == 0;
	}

	/**
	 * Forwards each line of a stream to a consumer until the stream ends.
	 */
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

			// lines() ends when the child process closes its output, so the thread ends with it.
			new BufferedReader(new InputStreamReader(inputStream)).lines()
					.forEach(consumer);
		}

	}

	@Override
	public void getKeyboardforOS(String status) {

		MACDockMenuHide(status);

	}

	/**
	 * Empty body: stop here neither restores settings nor closes the window.
	 */
	@Override
	public void stop(String status, JFrame frame, Browser browser) {

	}
}
