/*
 * Turns desktop keyboard shortcuts, media keys, launcher auto-hide, mouse keys and idle locking
 * off and back on in a Linux Unity/GNOME session by running shell commands through sh -c.
 * KeyboardHookFnKeys does all the work in one pass chosen by its argument. On DISABLE it first
 * saves the current dconf and gsettings values to dump files under the user's home, then writes
 * disabled values. On ENABLE it reads the saved values back, writes them, loads the dconf dump and
 * deletes both dumps. Each command goes through processBuilder, which starts it in the home
 * directory, drains its output with a StreamGobbler thread and waits for it; stop and
 * getKeyboardforOS are the interface entry points.
 */
package com.taldatra.securebrowser.control.impl;

import com.taldatra.securebrowser.common.ESSBconstants;
import com.taldatra.securebrowser.control.ESSBKeyboardHook;
import com.teamdev.jxbrowser.chromium.Browser;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import javax.swing.JFrame;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Extends ESSBconstants so the static fields below can read DCONF_KEYS, S_QUOT, D_QUOT and
 * PYSICALPATH directly, while the static method makes its own ESSBconstants instance for
 * everything else.
 */
public class ESSBLinuxKeyboardHook extends ESSBconstants implements ESSBKeyboardHook {



	private static final Logger LOGGER = LoggerFactory.getLogger(ESSBLinuxKeyboardHook.class);

	ESSBconstants ESSBconstants = new ESSBconstants();

	/**
	 * The key lists are loaded once, at class initialization, from the inherited DCONF_KEYS map;
	 * get returns null for a missing entry, so toArray then fails and the class cannot initialize.
	 */
	static Map<String, List<String>> data = DCONF_KEYS;

	/**
	 * Each entry is a dconf key path that the alt-combination loop writes the DISABLE or ENABLE
	 * constant to.
	 */
	static String[] keys_dconf = data.get("dconf_keys").toArray(new String[0]);
	/**
	 * The two xmodmap lists are paired by index: the xmodmap loop walks the disable list and, when
	 * enabling, reads the enable list at the same index, so the enable list needs at least as many
	 * entries.
	 */
	static String[] keys_enable_xmodmap = data.get("Xmodmap_enable_keys").toArray(new String[0]);
	static String[] keys_disable_xmodmap = data.get("xmodmap_disable_keys").toArray(new String[0]);
	String squot = S_QUOT;
	char dquot = D_QUOT;

	/**
	 * Dump directory; the static method rebuilds the same path in its own local variables rather
	 * than reading this field.
	 */
	String homepath = System.getProperty("user.home") + PYSICALPATH;

	/**
	 * One gsettings value per media key, in the same order as MEDIA_VALUES; written by both
	 * branches of KeyboardHookFnKeys and read when restoring. Being static, it is shared by every
	 * call and instance.
	 */
	static String[] medialist;
	
	
	/**
	 * Disables when val is DISABLE; any other value takes the restore path for the snapshot,
	 * media, dconf and xmodmap steps, but the blocks guarded by ENABLE run only when val is
	 * ENABLE. Each step has its own try block, so a failure in one is logged and the later steps
	 * still run.
	 */
	public static void KeyboardHookFnKeys(String val)
	{
		LOGGER.info("Disable/Enable keyboard keys in LINUX");


		ESSBconstants constants = new ESSBconstants();
		
		ArrayList<String> gsettingValues = new ArrayList<String>();
		
		try
		{
			// Runs every query command in gSettingCmd in turn and collects its stdout lines. A
			// command that exits non-zero adds no line, which shifts every later line out of step
			// with MEDIA_VALUES.
			for (String s : constants.gSettingCmd) {
				Process p = Runtime.getRuntime().exec(s);
				
				if (p.waitFor() == 0) {
					BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()));
					String line;
					while ((line = in.readLine()) != null) {
						gsettingValues.add(line);
					}
					p.waitFor();
					in.close();
				}
			}
			// One array entry per output line collected above, in command order.
			medialist = gsettingValues.toArray(new String[0]);
		}
		catch (IOException e)
		{
			// If a query throws, medialist is not assigned on this call and keeps what it held
			// before, null on first use.
			LOGGER.error("Error in generating medialist value inside ESSBLinuxKeyboardHook", e);
			StringWriter errors = new StringWriter();

			e.printStackTrace(new PrintWriter(errors));
			String SWexception = errors.toString();

			System.out.println("Error:in JXBROWSER.ESSBLinuxkeyboardhoook.KeyboardHookFnKeys\n"+SWexception);

		} catch (InterruptedException e) {
			
			LOGGER.error("Error in generating medialist value inside ESSBLinuxKeyboardHook", e);
			StringWriter errors = new StringWriter();

			e.printStackTrace(new PrintWriter(errors));
			String SWexception = errors.toString();

			System.out.println("Error in generating medialist value inside ESSBLinuxKeyboardHook:in JXBROWSER.ESSBLinuxkeyboardhoook.KeyboardHookFnKeys\n"+SWexception);

		}
		// The snapshot is taken before any setting is changed, so the dump files hold the values
		// in force before disabling.
		if(val ==constants.DISABLE)
		{
			try {
				/* Creating directory inside user's home path as defined in ESSBconstants */

				File file1 = new File(System.getProperty("user.home") + constants.PYSICALPATH);
				// Creates the dump directory and any missing parents; mkdirs returns false without
				// error when it already exists, so repeated runs are harmless.
				file1.mkdirs();

				/*Directory where the dump files are stored*/

				String homepath = System.getProperty("user.home") + constants.PYSICALPATH;

				/*DCONF DUMP START FROM HERE*/

				/*Creating the dconf dump file under the physical address*/

				File DconfFile = new File(homepath, constants.DCONF_FILE);

				DconfFile.getParentFile().mkdirs();

				/*Creating the file at the physical address*/

				DconfFile.createNewFile();


				/*Creating a ProcessBuilder class object and storing it inside the builder variable*/

				ProcessBuilder builder = new ProcessBuilder(); 

				/*Applying builder.command() to execute some stdin/stdout integrated Linux operations*/

				builder.command("sh", "-c", constants.SETTINGS_DUMP);

				/*Storing the dconf dump into the dconf dump file*/

				processBuilder(builder);

				/*Stopping the unity panel*/

				builder.command("sh", "-c",constants.STOP_UNITY_PANEL);

				// The same builder is reused with its command replaced; processBuilder sets the
				// directory again and waits, so the dump has finished before the panel is stopped.
				processBuilder(builder);

				/*dconf dump end here*/

				/* GSETTINGS DUMP STARTS FROM HERE */

				/*Creating Gsettings dump file under physical address*/

				File GsetFile = new File(homepath,constants.GSETTINGS_FILE);

				GsetFile.getParentFile().mkdirs();

				GsetFile.createNewFile();


				FileReader mediafileReader = new FileReader(homepath + constants.GSETTINGS_FILE);
				mediafileReader.close();

				String GsetFp=homepath + constants.GSETTINGS_FILE;

				// FileWriter without append truncates the file, so each DISABLE run replaces the
				// earlier snapshot with one line per medialist entry, each ended by the platform
				// line separator.
				FileWriter mediafilewriter = new FileWriter(GsetFp);

				String newLine = System.getProperty("line.separator");
				for(int i=0;i<medialist.length;i++)
					mediafilewriter.write(medialist[i]+newLine);
				mediafilewriter.close();

				/*Gsettings end here*/

			}catch(Exception ex)
			{
				// A failure while dumping skips the rest of the snapshot but not the disabling
				// steps that follow this block.
				LOGGER.error("Error in dumping dconf and Gsettings data into a file", ex);

				StringWriter errors = new StringWriter();

				ex.printStackTrace(new PrintWriter(errors));
				String SWexception = errors.toString();

				System.out.println("Error in dumping dconf and Gsettings data into a file:in JXBROWSER.ESSBLinuxkeyboardhoook.KeyboardHookFnKeys\n"+SWexception);

			}
		}
		else
		{
			/*This path contains all the gsetting readable values.*/

			String homepath = System.getProperty("user.home") + constants.PYSICALPATH;

			String GsetFp=homepath + constants.GSETTINGS_FILE;

			File GsetFile = new File(homepath,constants.GSETTINGS_FILE);

			try {
				// Reads the snapshot from the last DISABLE run, one value per line, and replaces
				// the values just queried; if the file cannot be read the error is logged and
				// medialist keeps the queried values.
				BufferedReader mediafileReader = new BufferedReader(new FileReader(GsetFp));
				List<String> list = new ArrayList<String>();
				String strLine;
				while ((strLine = mediafileReader.readLine()) != null)
				{
					list.add(strLine);
				}
				mediafileReader.close();
				medialist = list.toArray(new String[0]);

			} 
			catch (IOException ex) {
				LOGGER.error("Error in reading Gsettings data from file", ex);
				StringWriter errors = new StringWriter();

				ex.printStackTrace(new PrintWriter(errors));
				String SWexception = errors.toString();

				System.out.println("Error in reading Gsettings data from file:in JXBROWSER.ESSBLinuxkeyboardhoook.KeyboardHookFnKeys\n"+SWexception);

			}
		}

		/*GISETTINGS SETING DUMP ENDS HERE*/


		/*Disabling or restoring the media key bindings*/

		try
		{
			// Builds one gsettings command per entry of MEDIA_VALUES; the index picks the prefix:
			// below 22 KEYBINDING_CONSTANT, exactly 22 HUD_constant, above 22 MEDIA_CONSTANT.
			String[] mediavalue=constants.MEDIA_VALUES;
			String squot=constants.S_QUOT;
			char dquot=constants.D_QUOT;
			for(int i=0;i<mediavalue.length;i++)
			{
				if(val ==constants.DISABLE)
				{
					if(i<22)
					{
						// For example i = 3 gives KEYBINDING_CONSTANT, a space, mediavalue[3], a
						// space and ['disabled'] wrapped in dquot; i = 22 builds the same shape
						// with HUD_constant.
						String mediaval = constants.KEYBINDING_CONSTANT + " " + mediavalue[i] + " " + dquot +"['disabled']"+dquot ;
						processBuilderForMedia(mediaval);
					}
					else if(i==22)
					{
						String mediaval = constants.HUD_constant + " " + mediavalue[i] + " " + dquot +"['disabled']"+dquot;
						processBuilderForMedia(mediaval);
					}
					else
					{
						// For i = 23 and above the value is disabled wrapped in squot instead of a
						// bracketed list.
						String mediaval = constants.MEDIA_CONSTANT  + " " + mediavalue[i] + " " +squot+"disabled"+squot;
						processBuilderForMedia(mediaval);
					}

				}
				else
				{	
					if(i< 22)
					{
						// Restoring writes medialist[i] back to the same key, so medialist must
						// have at least as many entries as MEDIA_VALUES; a shorter array throws
						// ArrayIndexOutOfBoundsException and the catch below ends the whole media
						// step.
						String mediaval = constants.KEYBINDING_CONSTANT + " " + mediavalue[i] + " "  + dquot + (medialist[i])  + dquot ;
						// Builds its ProcessBuilder inline; it runs exactly as
						// processBuilderForMedia would.
						ProcessBuilder builder = new ProcessBuilder(); 
						builder.command("sh", "-c", mediaval);
						processBuilder(builder);

					}
					else if(i==22)
					{
						String mediaval = constants.HUD_constant + " " + mediavalue[i] + " " + dquot + (medialist[i])  + dquot;
						processBuilderForMedia(mediaval);
					}
					else
					{
						
						// Single quotes inside the saved value become double quotes before the
						// value is wrapped in squot.
						String mediaval = constants.MEDIA_CONSTANT + " " + mediavalue[i] + " " + squot + (medialist[i].replace('\'','"'))  + squot;
						processBuilderForMedia(mediaval);
					}

				}
			}

		}catch(Exception keysExc)
		{
			LOGGER.error("Error in Disable/Enable screenshot, logout and screensaver using gsettings", keysExc);
			StringWriter errors = new StringWriter();

			keysExc.printStackTrace(new PrintWriter(errors));
			String SWexception = errors.toString();

			System.out.println("Error in Disable/Enable screenshot, logout and screensaver using gsetting:in JXBROWSER.ESSBLinuxkeyboardhoook.KeyboardHookFnKeys\n"+SWexception);

		}

		/*Disabling/enabling alt+ * key combinatios*/

		try
		{

			// Writes each dconf key with the DISABLE or ENABLE constant, wrapped first in S_QUOT
			// and then in D_QUOT, so the shell passes the inner quotes to dconf.
			for (int i = 0; i < keys_dconf.length; i++) {

				if(val==constants.DISABLE)
				{
					String command = constants.DCONF + " " + constants.WRITE  + " " + keys_dconf[i] + " " + constants.D_QUOT+ constants.S_QUOT+ constants.DISABLE+constants.S_QUOT + constants.D_QUOT;

					// Repeats what processBuilder does, inline: home directory, start, drain
					// stdout on a thread, wait.
					ProcessBuilder procbuilder = new ProcessBuilder(); 

					procbuilder.command("sh", "-c", command);

					procbuilder.directory(new File(System.getProperty("user.home")));

					Process procdconf = null;

					try {

						procdconf = procbuilder.start();

					} catch (IOException e) {

						e.printStackTrace();
					}

					StreamGobbler Gobbler = new StreamGobbler(procdconf.getInputStream(), System.out::println);
					new Thread(Gobbler).start();
					int exitCode = 0;
					try {

						exitCode = procdconf.waitFor();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					// assert is checked only when the JVM runs with assertions enabled; otherwise
					// a non-zero exit code is ignored.
					assert exitCode == 0;
				}
				else
				{
					String command = constants.DCONF + " " + constants.WRITE  + " " + keys_dconf[i] + " " + constants.D_QUOT+ constants.S_QUOT+ constants.ENABLE+constants.S_QUOT +constants.D_QUOT;

					ProcessBuilder builder = new ProcessBuilder(); 

					builder.command("sh", "-c", command);

					processBuilder(builder);
				}
			}

		}
		catch(Exception dconfException)
		{
			LOGGER.error("Error in Disable/Enable alt+ * combinations keys", dconfException);
			StringWriter errors = new StringWriter();

			dconfException.printStackTrace(new PrintWriter(errors));
			String SWexception = errors.toString();

			System.out.println("\"Error in Disable/Enable alt+ * combinations keys:in JXBROWSER.ESSBLinuxkeyboardhoook.KeyboardHookFnKeys\n"+SWexception);

		}
		/*Disable/enable special keys using xmodmap*/

		try
		{

			// Runs XMOD followed by one key expression wrapped in S_QUOT per entry of the disable
			// list.
			for (int i = 0; i < keys_disable_xmodmap.length; i++) 
			{
				if(val==constants.DISABLE)
				{
					String disablekey = constants.XMOD + constants.S_QUOT + keys_disable_xmodmap[i] + constants.S_QUOT;

					ProcessBuilder builder = new ProcessBuilder(); 

					builder.command("sh", "-c", disablekey);

					processBuilder(builder);	

				}
				else
				{
					String enablekey=constants.XMOD + constants.S_QUOT + keys_enable_xmodmap[i] + constants.S_QUOT;

					ProcessBuilder builder = new ProcessBuilder(); 

					builder.command("sh", "-c", enablekey);

					processBuilder(builder);
				}
			}
		}
		catch(Exception xmodException)
		{
			LOGGER.error("Error in Disable/Enable alt, super, print, fn keys using xmodmap", xmodException);
			StringWriter errors = new StringWriter();

			xmodException.printStackTrace(new PrintWriter(errors));
			String SWexception = errors.toString();

			System.out.println("\"Error in Disable/Enable alt, super, print, fn keys using xmodmap:in JXBROWSER.ESSBLinuxkeyboardhoook.KeyboardHookFnKeys\n"+SWexception);
		}

		/*Virtual machine- Panel Auto Hide*/

		if(val==constants.DISABLE)
		{
			// Sets launcher-hide-mode to 1 in both the unity-lowgfx and unity compiz profiles; the
			// ENABLE path writes 0 to the same two keys.
			String vmpanelvalue = "dconf write /org/compiz/profiles/unity-lowgfx/plugins/unityshell/launcher-hide-mode 1";

			ProcessBuilder builder = new ProcessBuilder(); 

			builder.command("sh", "-c", vmpanelvalue);

			processBuilder(builder);

			/*Unity launcher - enable panel auto hide*/

			String linpanel = "dconf write /org/compiz/profiles/unity/plugins/unityshell/launcher-hide-mode 1";

			ProcessBuilder linbuilder = new ProcessBuilder(); 

			linbuilder.command("sh", "-c", linpanel);

			linbuilder.directory(new File(System.getProperty("user.home")));

			Process process = null;

			try {

				process = linbuilder.start();

			} catch (IOException e) {

				e.printStackTrace();
			}

			StreamGobbler streamGobbler = new StreamGobbler(process.getInputStream(), System.out::println);
			new Thread(streamGobbler).start();
			int exitCode = 0;

			try {
				exitCode = process.waitFor();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			assert exitCode == 0;
		}

		/*Systema Time Delay*/
		if(val==constants.DISABLE)
		{
			// Sets idle-delay to 0 and lock-enabled to false; the ENABLE path writes 60 and true.
			String systimedelay = "gsettings set org.gnome.desktop.session idle-delay 0";

			ProcessBuilder builder = new ProcessBuilder(); 

			builder.command("sh", "-c", systimedelay);

			processBuilder(builder);

			/*System Automatic Locking OnIdle*/

			String systimelock = "gsettings set org.gnome.desktop.screensaver lock-enabled false";

			ProcessBuilder systimelockbuilder = new ProcessBuilder(); 

			systimelockbuilder.command("sh", "-c", systimelock);

			systimelockbuilder.directory(new File(System.getProperty("user.home")));

			Process process = null;

			try {

				process = systimelockbuilder.start();

			} catch (IOException e) {

				e.printStackTrace();
			}

			StreamGobbler streamGobbler = new StreamGobbler(process.getInputStream(), System.out::println);
			new Thread(streamGobbler).start();
			int exitCode = 0;

			try {
				exitCode = process.waitFor();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			assert exitCode == 0;
		}

		/*Disabling numpad keys from keyboard*/

		if(val==constants.DISABLE)
		{
			// Sets mousekeys-enable to true; the ENABLE path sets it back to false.
			String numpad = "gsettings set org.gnome.desktop.a11y.keyboard mousekeys-enable true";

			ProcessBuilder numpadbuilder = new ProcessBuilder(); 

			numpadbuilder.command("sh", "-c", numpad);

			numpadbuilder.directory(new File(System.getProperty("user.home")));

			Process process = null;

			try {

				process = numpadbuilder.start();

			} catch (IOException e) {

				e.printStackTrace();
			}

			StreamGobbler streamGobbler = new StreamGobbler(process.getInputStream(), System.out::println);
			new Thread(streamGobbler).start();
			int exitCode = 0;

			try {
				exitCode = process.waitFor();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			assert exitCode == 0;
		}

		/*Command execution shortcut key and keyboard focus shortcut key disable*/

		if(val==constants.DISABLE)
		{
			// Empties the keyboard-focus and execute-command bindings; the ENABLE path resets both
			// to schema defaults with gsettings reset rather than to earlier values.
			String keybrdfocus= "gsettings set org.compiz.unityshell:/org/compiz/profiles/unity/plugins/unityshell/ keyboard-focus ''";

			ProcessBuilder builder = new ProcessBuilder(); 

			builder.command("sh", "-c", keybrdfocus);

			processBuilder(builder);

			/*Disabling the command execution shortcut key from unity*/

			String execcmd = "gsettings set org.compiz.unityshell:/org/compiz/profiles/unity/plugins/unityshell/ execute-command ''";

			ProcessBuilder execcmdbuilder = new ProcessBuilder(); 

			execcmdbuilder.command("sh", "-c", execcmd);

			execcmdbuilder.directory(new File(System.getProperty("user.home")));

			Process process = null;

			try {

				process = execcmdbuilder.start();

			} catch (IOException e) {

				e.printStackTrace();
			}

			StreamGobbler streamGobbler = new StreamGobbler(process.getInputStream(), System.out::println);
			new Thread(streamGobbler).start();
			int exitCode = 0;

			try {
				exitCode = process.waitFor();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			assert exitCode == 0;
		}

		/*Enabling the keyboard and media keys*/

		if(val==constants.ENABLE)
		{
			try
			{
				// Restore order is UNITY_RESET, UNITY_LOWGFX_RESET, START_UNITY_PANEL and then the
				// dconf load, so the dumped values are written after the resets.
				String mediaval = constants.UNITY_RESET ;

				processBuilderForMedia(mediaval);

				/*Unity session reset*/

				String unityreset = constants.UNITY_LOWGFX_RESET;

				ProcessBuilder builder = new ProcessBuilder(); 

				builder.command("sh", "-c", unityreset);

				processBuilder(builder);

				String unitypanel = constants.START_UNITY_PANEL;

				ProcessBuilder unitybuilder = new ProcessBuilder(); 

				unitybuilder.command("sh", "-c", unitypanel);

				unitybuilder.directory(new File(System.getProperty("user.home")));

				Process process = null;

				try {

					process = unitybuilder.start();

				} catch (IOException e) {

					e.printStackTrace();
				}

				StreamGobbler streamGobbler = new StreamGobbler(process.getInputStream(), System.out::println);
				new Thread(streamGobbler).start();
				int exitCode = 0;

				try {
					exitCode = process.waitFor();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				assert exitCode == 0;

				/*Restoring the dumped dconf data*/

				String homepath = System.getProperty("user.home") + constants.PYSICALPATH;

				// Get the path
				Path firstPath = Paths.get(homepath + constants.GSETTINGS_FILE); // Load first file
				Path secondPath = Paths.get(homepath + constants.DCONF_FILE); // Load second file

				// Checking if both of the paths exists
				if(Files.exists(firstPath) && Files.exists(secondPath)) { // Both path exists.

					//Loads the dumped dconf data back

					String restoredconf = constants.RESTORE_DCONF;

					// Reached only when both dump files exist; otherwise the resets above stand
					// and neither file is removed.
					ProcessBuilder restorebuilder = new ProcessBuilder(); 

					restorebuilder.command("sh", "-c", restoredconf);

					restorebuilder.directory(new File(System.getProperty("user.home")));

					Process processdconf = null;

					try {

						processdconf = restorebuilder.start();

					} catch (IOException e) {

						e.printStackTrace();
					}

					StreamGobbler streamGobblerdconf = new StreamGobbler(processdconf.getInputStream(), System.out::println);
					new Thread(streamGobblerdconf).start();
					int exitCodedconf = 0;

					try {
						exitCodedconf = processdconf.waitFor();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					assert exitCodedconf == 0;

					//Removes the dconf dump file

					String remfile = constants.REMOVED_DCONF_FILE;

					// The dconf dump is deleted only after the load has been waited for, and the
					// gsettings dump after that.
					ProcessBuilder rembuilder = new ProcessBuilder(); 

					rembuilder.command("sh", "-c", remfile);

					rembuilder.directory(new File(System.getProperty("user.home")));

					Process processremdconf = null;

					try {

						processremdconf = rembuilder.start();

					} catch (IOException e) {

						e.printStackTrace();
					}

					StreamGobbler streamGobblerremdconf = new StreamGobbler(processremdconf.getInputStream(), System.out::println);
					new Thread(streamGobblerremdconf).start();
					int exitCoderemdconf = 0;

					try {
						exitCoderemdconf = processremdconf.waitFor();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					assert exitCoderemdconf == 0;

					//Removes the GSETTING dump file

					String remgsetfile = constants.REMOVE_GSETTINGS_FILE;

					ProcessBuilder remgsetbuilder = new ProcessBuilder(); 

					remgsetbuilder.command("sh", "-c", remgsetfile);

					remgsetbuilder.directory(new File(System.getProperty("user.home")));

					Process processremgset = null;

					try {

						processremgset = remgsetbuilder.start();

					} catch (IOException e) {

						e.printStackTrace();
					}

					StreamGobbler streamGobblerremgset = new StreamGobbler(processremgset.getInputStream(), System.out::println);
					new Thread(streamGobblerremgset).start();
					int exitCoderemgset = 0;

					try {
						exitCoderemgset = processremgset.waitFor();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					assert exitCoderemgset == 0;
				}
			}

			catch(Exception e1)
			{
				// Any exception in this block is printed and the remaining ENABLE blocks still
				// run.
				e1.printStackTrace();
			}
		}

		/*Virtual machine panel auto hide off*/

		if(val==constants.ENABLE)
		{
			// These fixed values are written after the dconf load, so they override anything the
			// dump restored for the same keys.
			String panelvalue = "dconf write /org/compiz/profiles/unity-lowgfx/plugins/unityshell/launcher-hide-mode 0";

			ProcessBuilder builder = new ProcessBuilder(); 

			builder.command("sh", "-c", panelvalue);

			processBuilder(builder);

			/*Unity launcher - disable panel auto hide*/

			String linpanel = "dconf write /org/compiz/profiles/unity/plugins/unityshell/launcher-hide-mode 0";

			ProcessBuilder linbuilder = new ProcessBuilder(); 

			linbuilder.command("sh", "-c", linpanel);

			linbuilder.directory(new File(System.getProperty("user.home")));

			Process process = null;

			try {

				process = linbuilder.start();

			} catch (IOException e) {

				e.printStackTrace();
			}

			StreamGobbler streamGobbler = new StreamGobbler(process.getInputStream(), System.out::println);
			new Thread(streamGobbler).start();
			int exitCode = 0;

			try {
				exitCode = process.waitFor();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			assert exitCode == 0;
		}

		/*Enabling number pad keys from keyboard*/

		if(val==constants.ENABLE)
		{
			String numpadval = "gsettings set org.gnome.desktop.a11y.keyboard mousekeys-enable false";

			ProcessBuilder numpadvalbuilder = new ProcessBuilder(); 

			numpadvalbuilder.command("sh", "-c", numpadval);

			numpadvalbuilder.directory(new File(System.getProperty("user.home")));

			Process process = null;

			try {

				process = numpadvalbuilder.start();

			} catch (IOException e) {

				e.printStackTrace();
			}

			StreamGobbler streamGobbler = new StreamGobbler(process.getInputStream(), System.out::println);
			new Thread(streamGobbler).start();
			int exitCode = 0;

			try {
				exitCode = process.waitFor();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			assert exitCode == 0;
		}

		/*System Time Delay set for 60*/

		if(val==constants.ENABLE)
		{
			// idle-delay is set to the fixed value 60, not to a saved value.
			String sysdelayreset = "gsettings set org.gnome.desktop.session idle-delay 60";

			ProcessBuilder builder = new ProcessBuilder(); 

			builder.command("sh", "-c", sysdelayreset);

			processBuilder(builder);

			/*Enabling system automatic screen lock on idle*/

			String syslockreset = "gsettings set org.gnome.desktop.screensaver lock-enabled true";

			ProcessBuilder syslockresetbuilder = new ProcessBuilder(); 

			syslockresetbuilder.command("sh", "-c", syslockreset);

			syslockresetbuilder.directory(new File(System.getProperty("user.home")));

			Process process = null;

			try {

				process = syslockresetbuilder.start();

			} catch (IOException e) {

				e.printStackTrace();
			}

			StreamGobbler streamGobbler = new StreamGobbler(process.getInputStream(), System.out::println);
			new Thread(streamGobbler).start();
			int exitCode = 0;

			try {
				exitCode = process.waitFor();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			assert exitCode == 0;
		}

		/*Applying default command execution shortcut key and keyboard focus shortcut key to unity*/

		if(val==constants.ENABLE)
		{
			String resetkeybrdfocus= "gsettings reset org.compiz.unityshell:/org/compiz/profiles/unity/plugins/unityshell/ keyboard-focus";

			ProcessBuilder builder = new ProcessBuilder(); 

			builder.command("sh", "-c", resetkeybrdfocus);

			processBuilder(builder);

			/*Applying default value of the command execution shortcut key from unity*/

			String resetexeccmd = "gsettings reset org.compiz.unityshell:/org/compiz/profiles/unity/plugins/unityshell/ execute-command";

			ProcessBuilder resetexeccmdbuilder = new ProcessBuilder(); 

			resetexeccmdbuilder.command("sh", "-c", resetexeccmd);

			resetexeccmdbuilder.directory(new File(System.getProperty("user.home")));

			Process process = null;

			try {

				process = resetexeccmdbuilder.start();

			} catch (IOException e) {

				e.printStackTrace();
			}

			StreamGobbler streamGobbler = new StreamGobbler(process.getInputStream(), System.out::println);
			new Thread(streamGobbler).start();
			int exitCode = 0;

			try {
				exitCode = process.waitFor();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			assert exitCode == 0;
		}

	}

	/**
	 * Wraps a command string in sh -c so the quotes and spaces inside it are parsed by the shell,
	 * then runs it through processBuilder.
	 */
	private static void processBuilderForMedia(String mediainternal)
	{
		ProcessBuilder builder = new ProcessBuilder(); 
		builder.command("sh", "-c", mediainternal);
		processBuilder(builder);
	}

	/**
	 * Method used to run the provided process builder in the user's home directory and wait for its result
	 * @param internalbuilder : {@linkplain ProcessBuilder}
	 */

	private static void processBuilder(ProcessBuilder internalbuilder) {

		// Each command runs with the user's home as its working directory, so any relative path in
		// it resolves there.
		internalbuilder.directory(new File(System.getProperty("user.home")));

		Process processinternal = null;

		try {

			processinternal = internalbuilder.start();

		} catch (IOException e) {

			e.printStackTrace();
		}

		// Stdout is drained on its own thread while waitFor blocks, so the child cannot stall on a
		// full output pipe; each line is printed to System.out.
		StreamGobbler consumergobbler = new StreamGobbler(processinternal.getInputStream(), System.out::println);
		new Thread(consumergobbler).start();
		int exitCode = 0;

		try {
			exitCode = processinternal.waitFor();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		// Only checked with assertions enabled; otherwise the exit code is discarded and the
		// caller carries on.
		assert exitCode == 0;
	}

	/**
	 * consumer class that gets the response from the processbuilder 
	 *
	 */

	private static class StreamGobbler implements Runnable {

		/**
		 * Read until end of stream, which arrives once the process closes its output; the thread
		 * then ends.
		 */
		private InputStream inputStream;

		private Consumer<String> consumer;

		public StreamGobbler(InputStream inputStream, Consumer<String> consumer) 
		{
			this.inputStream = inputStream;
			this.consumer = consumer;
		}

		@Override public void run() {

			// lines() decodes with the platform charset and hands each line, without its
			// terminator, to the consumer.
			new BufferedReader(new InputStreamReader(inputStream)).lines().forEach(consumer);
		}
	}



	/**
	 * Method will stop keyboard hook for linux and restore the user's settings
	 * @param val
	 * @param mainframe
	 * @param browser
	 */
	@Override
	public void stop(String val, JFrame mainframe, Browser browser)
	{
		// The argument is overwritten, so stop always restores the settings whatever the caller
		// passes.
		val=ENABLE;
		KeyboardHookFnKeys(val);
		// Stopping JxBrowser
		browser.dispose();
		// The browser is disposed before its frame; System.exit(0) then ends the JVM, so nothing
		// after this call runs.
		mainframe.dispose();
		System.exit(0);

	}


	/**
	 * Applies the keyboard hook for fn keys and partial alt-* keys
	 * @param val
	 */
	@Override
	public void getKeyboardforOS(String val) {
		// Delegates directly; val decides whether the settings are disabled or restored.
		KeyboardHookFnKeys(val);
	}






}
