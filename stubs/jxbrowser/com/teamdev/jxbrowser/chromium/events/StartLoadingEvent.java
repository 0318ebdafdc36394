// Stand-in for JxBrowser 6 (no registry serves it): only what the project calls.
package com.teamdev.jxbrowser.chromium.events;

import com.teamdev.jxbrowser.chromium.Browser;

public final class StartLoadingEvent {
  private final Browser browser;

  public StartLoadingEvent(Browser browser) {
    this.browser = browser;
  }

  public Browser getBrowser() {
    return browser;
  }

  /** The stand-in has no frames but the main one. */
  public boolean isMainFrame() {
    return true;
  }
}
