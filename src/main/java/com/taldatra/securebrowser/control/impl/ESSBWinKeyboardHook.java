package com.taldatra.securebrowser.control.impl;

import com.taldatra.securebrowser.common.ESSBconstants;
import com.taldatra.securebrowser.control.ESSBKeyboardHook;
import com.sun.jna.Pointer;
import com.sun.jna.platform.win32.Kernel32;
import com.sun.jna.platform.win32.User32;
import com.sun.jna.platform.win32.Win32VK;
import com.sun.jna.platform.win32.WinDef.LPARAM;
import com.sun.jna.platform.win32.WinDef.LRESULT;
import com.sun.jna.platform.win32.WinDef.WPARAM;
import com.sun.jna.platform.win32.WinUser;
import com.teamdev.jxbrowser.chromium.Browser;

import javax.swing.JFrame;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Abstract: this class disables the global keys in windows with a low-level
 * keyboard hook, which swallows the keys that the Linux and macOS hooks disable.
 */
public class ESSBWinKeyboardHook extends ESSBconstants implements ESSBKeyboardHook {

	private static final Logger LOGGER = LoggerFactory.getLogger(ESSBWinKeyboardHook.class);

	// static: stop() runs on a new instance
	private static WinUser.HHOOK hook;
	private static WinUser.LowLevelKeyboardProc keyboardProc;

	private final boolean lock;

	public ESSBWinKeyboardHook(JFrame frame, boolean lock, String status) {
		this.lock = lock;
	}

	@Override
	public void getKeyboardforOS(String status) {
		if (!lock || !DISABLE.equals(status)) {
			return;
		}
		LOGGER.info("Disable keyboard keys in WINDOWS");
		Thread hookThread = new Thread(new Runnable() {
			public void run() {
				keyboardProc = new WinUser.LowLevelKeyboardProc() {
					public LRESULT callback(int nCode, WPARAM wParam, WinUser.KBDLLHOOKSTRUCT info) {
						if (nCode >= 0 && isGuarded(info)) {
							return new LRESULT(1);
						}
						return User32.INSTANCE.CallNextHookEx(hook, nCode, wParam,
								new LPARAM(Pointer.nativeValue(info.getPointer())));
					}
				};
				hook = User32.INSTANCE.SetWindowsHookEx(WinUser.WH_KEYBOARD_LL, keyboardProc,
						Kernel32.INSTANCE.GetModuleHandle(null), 0);
				// the hook is called on this thread, while it pumps its messages
				WinUser.MSG msg = new WinUser.MSG();
				while (User32.INSTANCE.GetMessage(msg, null, 0, 0) > 0) {
					User32.INSTANCE.TranslateMessage(msg);
					User32.INSTANCE.DispatchMessage(msg);
				}
			}
		}, "ESSBWinKeyboardHook");
		hookThread.setDaemon(true);
		hookThread.start();
	}

	// Windows keys, Menu, Print Screen, Escape (and so Ctrl+Esc), F1-F12, Alt+Tab
	private static boolean isGuarded(WinUser.KBDLLHOOKSTRUCT info) {
		int vk = info.vkCode;
		boolean altDown = (info.flags & 0x20) != 0; // LLKHF_ALTDOWN
		return vk == Win32VK.VK_LWIN.code || vk == Win32VK.VK_RWIN.code || vk == Win32VK.VK_APPS.code
				|| vk == Win32VK.VK_SNAPSHOT.code || vk == Win32VK.VK_ESCAPE.code
				|| (vk >= Win32VK.VK_F1.code && vk <= Win32VK.VK_F12.code)
				|| (altDown && vk == Win32VK.VK_TAB.code);
	}

	@Override
	public void stop(String status, JFrame frame, Browser browser) {
		if (hook != null) {
			User32.INSTANCE.UnhookWindowsHookEx(hook);
			hook = null;
		}
		browser.dispose();
		frame.dispose();
		System.exit(0);
	}
}
