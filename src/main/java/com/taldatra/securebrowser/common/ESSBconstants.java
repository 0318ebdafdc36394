/*
 * Holds the fixed strings and tables that a lockdown browser uses to seal a desktop and later
 * restore it. On Linux these are dconf paths, xmodmap lines, gsettings queries and set/reset
 * prefixes, and the dump, load and remove commands for a saved settings file. For macOS there are
 * menu titles and a defaults command, and for every platform there is dialog text, URL prefixes,
 * status codes and two inline HTML pages. No method runs here: callers read fields and combine
 * them, and most fields are per-instance and non-final while the few static ones are shared.
 */
package com.taldatra.securebrowser.common;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Instance fields need a constructed object to be read, while DEMO, SBCLOSE, the two status codes
 * and DCONF_KEYS are static and are read through the class.
 */
public class ESSBconstants {

	/**
	 * Folder name with both slashes; the shell commands below spell the same folder as ~/ESSBApp/,
	 * so moving it means editing each place.
	 */
	public String PYSICALPATH = "/ESSBApp/";
	
	
	
	/**
	 * Linux key bindings, hard coded: the dconf paths of the compiz switcher keys
	 * and the xmodmap lines that enable or disable the guarded keys.
	 */
	public static final Map<String,List<String>> DCONF_KEYS = new HashMap<String,List<String>>(){{
		// Double-brace initialization builds an anonymous HashMap subclass whose instance block
		// adds three entries; final fixes only the reference, and each Arrays.asList list is
		// fixed-size, so set works but add or remove throws. This list holds 24 paths: the same 12
		// switcher keys under the unity profile and again under unity-lowgfx.
		put("dconf_keys",Arrays.asList("/org/compiz/profiles/unity/plugins/unityshell/alt-tab-prev","/org/compiz/profiles/unity/plugins/unityshell/launcher-switcher-prev",
				"/org/compiz/profiles/unity/plugins/unityshell/alt-tab-forward","/org/compiz/profiles/unity/plugins/unityshell/launcher-switcher-forward","/org/compiz/profiles/unity/plugins/unityshell/alt-tab-forward-all",
				"/org/compiz/profiles/unity/plugins/unityshell/alt-tab-prev-all","/org/compiz/profiles/unity/plugins/switcher/prev-all-key","/org/compiz/profiles/unity/plugins/switcher/prev-key",
				"/org/compiz/profiles/unity/plugins/switcher/next-all-key","/org/compiz/profiles/unity/plugins/switcher/next-key","/org/compiz/profiles/unity/plugins/staticswitcher/prev-all-key",
				"/org/compiz/profiles/unity/plugins/staticswitcher/next-all-key",
				"/org/compiz/profiles/unity-lowgfx/plugins/unityshell/alt-tab-prev","/org/compiz/profiles/unity-lowgfx/plugins/unityshell/launcher-switcher-prev",
				"/org/compiz/profiles/unity-lowgfx/plugins/unityshell/alt-tab-forward","/org/compiz/profiles/unity-lowgfx/plugins/unityshell/launcher-switcher-forward","/org/compiz/profiles/unity-lowgfx/plugins/unityshell/alt-tab-forward-all",
				"/org/compiz/profiles/unity-lowgfx/plugins/unityshell/alt-tab-prev-all","/org/compiz/profiles/unity-lowgfx/plugins/switcher/prev-all-key","/org/compiz/profiles/unity-lowgfx/plugins/switcher/prev-key",
				"/org/compiz/profiles/unity-lowgfx/plugins/switcher/next-all-key","/org/compiz/profiles/unity-lowgfx/plugins/switcher/next-key","/org/compiz/profiles/unity-lowgfx/plugins/staticswitcher/prev-all-key",
				"/org/compiz/profiles/unity-lowgfx/plugins/staticswitcher/next-all-key"
		));
		// Each line gives one keycode its full keysym list back; this key is spelled with a
		// capital X and the disable key with a lowercase x, so lookups must match case exactly.
		// Its 18 entries pair with the disable list's 18: the same 17 keycodes plus a pointer
		// line, in a different order.
		put("Xmodmap_enable_keys",Arrays.asList("keycode  9 = Escape NoSymbol Escape","keycode  67 = F1 F1 F1 F1 F1 F1 XF86Switch_VT_1","keycode  68 = F2 F2 F2 F2 F2 F2 XF86Switch_VT_2",
				"keycode  69 = F3 F3 F3 F3 F3 F3 XF86Switch_VT_3","keycode  70 = F4 F4 F4 F4 F4 F4 XF86Switch_VT_4","keycode  71 = F5 F5 F5 F5 F5 F5 XF86Switch_VT_5","keycode  72 = F6 F6 F6 F6 F6 F6 XF86Switch_VT_6",
				"keycode  73 = F7 F7 F7 F7 F7 F7 XF86Switch_VT_7","keycode  74 = F8 F8 F8 F8 F8 F8 XF86Switch_VT_8","keycode  75 = F9 F9 F9 F9 F9 F9 XF86Switch_VT_9","keycode  76 = F10 F10 F10 F10 F10 F10 XF86Switch_VT_10",
				"keycode  95 = F11 F11 F11 F11 F11 F11 XF86Switch_VT_11","keycode  96 = F12 F12 F12 F12 F12 F12 XF86Switch_VT_12","keycode 135 = Menu NoSymbol Menu","keycode  133 = Super_L NoSymbol Super_L",
				"keycode  134 = Super_R NoSymbol Super_R","keycode  107 = Print Sys_Req Print Sys_Req","pointer = 1 2 3"

		));
		// A line with nothing after = leaves that keycode with no keysyms, so pressing it yields
		// no symbol; this covers F1 to F12 (67 to 76, 95, 96), Escape, Menu, both Super keys and
		// Print. The pointer line differs from the enable one only in its third number.
		put("xmodmap_disable_keys",Arrays.asList("keycode  95 = ","keycode  67 = ","keycode  68 = ","keycode  69 = ","keycode  70 = ","keycode  71 = ","keycode  72 = ","keycode  73 = ","keycode  74 = ","keycode  75 = ",
				"keycode  76 = ","keycode  9 = ","keycode  96 = ","keycode  133 = ","keycode  134 = ","keycode  107 = ","keycode 135 = ","pointer = 1 2 99"
		));

	}};

	/**
	 * Ends with a space so an expression can follow; XMOD + S_QUOT + "keycode  9 = " + S_QUOT
	 * gives xmodmap -e 'keycode  9 = ', and the quotes make the shell pass the spaced expression
	 * as one argument.
	 */
	public String XMOD = "xmodmap -e ";
	public String S_QUOT = "'";
	/**
	 * Unlike S_QUOT this is a char: in a String concatenation it adds one quote mark, but added to
	 * another char or an int it yields a number.
	 */
	public char D_QUOT = '"';

	/**
	 * There are 33 read-only queries in a fixed order: 22 from the wm keybindings schema, one from
	 * org.compiz.integrated, then 10 media keys. Each entry's last word equals MEDIA_VALUES at the
	 * same index, so the two arrays must change together.
	 */
	public String[] gSettingCmd = {

			"gsettings get org.gnome.desktop.wm.keybindings close",
			"gsettings get org.gnome.desktop.wm.keybindings activate-window-menu",
			"gsettings get org.gnome.desktop.wm.keybindings switch-applications",
			"gsettings get org.gnome.desktop.wm.keybindings show-desktop",
			"gsettings get org.gnome.desktop.wm.keybindings switch-to-workspace-up",
			"gsettings get org.gnome.desktop.wm.keybindings switch-to-workspace-down",
			"gsettings get org.gnome.desktop.wm.keybindings switch-to-workspace-right",
			"gsettings get org.gnome.desktop.wm.keybindings switch-to-workspace-left",
			"gsettings get org.gnome.desktop.wm.keybindings move-to-workspace-left",
			"gsettings get org.gnome.desktop.wm.keybindings move-to-workspace-right",
			"gsettings get org.gnome.desktop.wm.keybindings move-to-workspace-up",
			"gsettings get org.gnome.desktop.wm.keybindings move-to-workspace-down",
			"gsettings get org.gnome.desktop.wm.keybindings panel-main-menu",
			"gsettings get org.gnome.desktop.wm.keybindings panel-run-dialog",
			"gsettings get org.gnome.desktop.wm.keybindings cycle-group",
			"gsettings get org.gnome.desktop.wm.keybindings begin-move",
			"gsettings get org.gnome.desktop.wm.keybindings begin-resize",            
			"gsettings get org.gnome.desktop.wm.keybindings switch-panels-backward", 
			"gsettings get org.gnome.desktop.wm.keybindings switch-group-backward",
			"gsettings get org.gnome.desktop.wm.keybindings switch-panels",           
			"gsettings get org.gnome.desktop.wm.keybindings switch-group",
			"gsettings get org.gnome.desktop.wm.keybindings switch-applications-backward",
			"gsettings get org.compiz.integrated show-hud",
			"gsettings get org.gnome.settings-daemon.plugins.media-keys logout",
			"gsettings get org.gnome.settings-daemon.plugins.media-keys screensaver",
			"gsettings get org.gnome.settings-daemon.plugins.media-keys screenshot",
			"gsettings get org.gnome.settings-daemon.plugins.media-keys screenshot-clip",
			"gsettings get org.gnome.settings-daemon.plugins.media-keys window-screenshot",
			"gsettings get org.gnome.settings-daemon.plugins.media-keys window-screenshot-clip",
			"gsettings get org.gnome.settings-daemon.plugins.media-keys area-screenshot",
			"gsettings get org.gnome.settings-daemon.plugins.media-keys area-screenshot-clip",
			"gsettings get org.gnome.settings-daemon.plugins.media-keys screencast",
			"gsettings get org.gnome.settings-daemon.plugins.media-keys terminal"			
	};

	/**
	 * Ten labels, against 33 entries in MEDIA_VALUES, so these two arrays do not line up by index.
	 */
	public String[] MEDIA_KEYS ={"close","windowmenu","keylogout","keyscreensaver","keyscreenshot","keyscreenshot1","keyscreenshot2","keyscreenshot3","keyscreenshot4","keyscreenshot5"};



	/**
	 * Indexes 0 to 21 belong to KEYBINDING_CONSTANT's schema, 22 (show-hud) to HUD_constant's, and
	 * 23 to 32 to MEDIA_CONSTANT's, matching the schema each gSettingCmd entry queries.
	 */
	public String[] MEDIA_VALUES = {"close","activate-window-menu","switch-applications","show-desktop","switch-to-workspace-up","switch-to-workspace-down","switch-to-workspace-right","switch-to-workspace-left","move-to-workspace-left","move-to-workspace-right","move-to-workspace-up","move-to-workspace-down","panel-main-menu","panel-run-dialog","cycle-group","begin-move","begin-resize","switch-panels-backward","switch-group-backward","switch-panels","switch-group","switch-applications-backward","show-hud","logout","screensaver","screenshot","screenshot-clip","window-screenshot","window-screenshot-clip","area-screenshot","area-screenshot-clip","screencast","terminal"};

	/**
	 * Has no trailing space, unlike XMOD, so a separator must precede the key, as in
	 * MEDIA_CONSTANT + " screenshot".
	 */
	public String MEDIA_CONSTANT = "gsettings set org.gnome.settings-daemon.plugins.media-keys";
	public String KEYBINDING_CONSTANT = "gsettings set org.gnome.desktop.wm.keybindings";

	public String HUD_constant = "gsettings set org.compiz.integrated";

	/**
	 * Resets recursively (-f) only the unityshell subtree; the switcher and staticswitcher paths
	 * in the dconf_keys list lie outside it.
	 */
	public String UNITY_RESET = "dconf reset -f '/org/compiz/profiles/unity/plugins/unityshell/'";

	public String UNITY_LOWGFX_RESET = "dconf reset -f '/org/compiz/profiles/unity-lowgfx/plugins/unityshell/'";

	/**
	 * Reads the snapshot written by SETTINGS_DUMP back into the root; ~ and < are shell syntax, so
	 * this works only through a shell, and only after a dump has written the file.
	 */
	public String  RESTORE_DCONF = "dconf load /< ~/ESSBApp/settings.txt";

	/**
	 * Deletes the file DCONF_FILE names under ~/ESSBApp; once it has run, RESTORE_DCONF has
	 * nothing to load.
	 */
	public String REMOVED_DCONF_FILE = "rm -r ~/ESSBApp/settings.txt";

	public String REMOVE_GSETTINGS_FILE = "rm -r ~/ESSBApp/gsettingsoutfile";

	/**
	 * Bare file names; the shell strings here hard-code the same names under ~/ESSBApp, so
	 * renaming one means editing both.
	 */
	public String GSETTINGS_FILE = "gsettingsoutfile";

	public String DCONF_FILE = "settings.txt";

	public String DISABLE = "Disabled";

	public String ENABLE = "Enabled";

	/**
	 * Dumps the whole dconf tree from the root; running it again lets > overwrite the earlier
	 * snapshot.
	 */
	public String SETTINGS_DUMP = "dconf dump /> ~/ESSBApp/settings.txt";

	public String STOP_UNITY_PANEL = "stop unity-panel-service";

	public String START_UNITY_PANEL = "start unity-panel-service";

	public String DLG_MSG = "Do you want to exit SecureBrowser?";

	public String PWD = "password";

	public String REQUIRE_PWD = "Please Enter Password";	

	public String INVALID_PWD = "Invalid password";

	public String LABEL_NAME = "Enter Password:";

	public String FRAME_TITLE = "Secure Browser Window";

	public String FIX_MSG = "System setting changes during crash is fixed successfully";

	/**
	 * Name of the Windows environment variable that holds the per-user application data folder,
	 * not a path itself.
	 */
	public String APPDATA = "APPDATA";

	public String WIN = "win32";

	public String DEMO_FILE = "demo.html" ;

	public String DCONF = "dconf";

	public String WRITE = "write";

	public String UNITY = "unity";


	/**
	 * Ends with a space, so a key name can be appended directly; MEDIA_RESETCONSTANT does not.
	 */
	public String KEYBINDING_RESETCONSTANT = "gsettings reset org.gnome.desktop.wm.keybindings ";

	public String MEDIA_RESETCONSTANT = "gsettings reset org.gnome.settings-daemon.plugins.media-keys";

	public String CUSTOMPROTOCOL = "essb://";

	/**
	 * Static and non-final, like SBCLOSE and the two status codes, so any code can reassign it and
	 * every reader sees the new value.
	 */
	public static String DEMO = "ISDEMO"; 

	public String FIXME = "FIXME";

	public String IS_SSL = "ssl=1";

	public String HTTPS = "https://";

	public String HTTP = "http://";

	public String PYSICAL_DOMIAN="file:";

	/**
	 * 200 is the HTTP OK status; 302 below is Found, a redirect.
	 */
	public static int HTTPSTATUSCODE200 = 200;

	public static int  HTTPSTATUSCODE302 = 302;
	
	public static String SBCLOSE="SBCLOSE=1";

	/**
	 * The whole page is one string with no line breaks, so it can be shown without reading any
	 * file.
	 */
	public String DEMO_HTML = "<!doctype html>"  +
			"<html>"  +
			"<head>"  +
			"<meta charset=\"utf-8\">"  +
			"<title>Lockdown Browser</title>"  +	
			"</head>"  +
			"<body style=\"background-color:#dff0d8\">"  +
			"<div style=\"border-radius: 6px; font-family:Arial; font-size:24px; color:#3c763d;margin-left:auto;margin-right:auto;margin-top:15%; padding:20px; text-align:center;\">Lockdown Browser Launched Successfully</div>"  +
			"</body>"  +
			"</html>" ;

	/**
	 * Same styling as DEMO_HTML, but with no charset or title element.
	 */
	public  String INVALID_HTML = "<!doctype html>"  +	
			"<html>"  +
			"<head>"  + 
			"</head>"  +
			"<body style=\"background-color:#dff0d8\">"  +
			"<div style=\"border-radius: 6px; font-family:Arial; font-size:24px; color:#3c763d;margin-left:auto;margin-right:auto; margin-top:15%; padding:20px; text-align:center;\">Invalid URL</div>"  +
			"</body>"  +
			"</html>" ;


	//For MAC functionality

	public String[] Shortcut_keys = {
			"Quit BrowserLauncher",
			"Hide BrowserLauncher",
			"Lock Screen",
	};

	/**
	 * Adds one entry to the global NSUserKeyEquivalents dictionary, which affects menus in every
	 * app; a menu title, such as those in Shortcut_keys, and a key-equivalent string must follow.
	 */
	public String globalKeys = "defaults write -globalDomain NSUserKeyEquivalents  -dict-add";



}
