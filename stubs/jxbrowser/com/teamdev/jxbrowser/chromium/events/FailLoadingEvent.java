// Stand-in for JxBrowser 6 (no registry serves it): only what the project calls.
package com.teamdev.jxbrowser.chromium.events;

import com.teamdev.jxbrowser.chromium.Browser;

public final class FailLoadingEvent {
  private final Browser browser;
  private final NetError errorCode;

  public FailLoadingEvent(Browser browser, NetError errorCode) {
    this.browser = browser;
    this.errorCode = errorCode;
  }

  public Browser getBrowser() {
    return browser;
  }

  public NetError getErrorCode() {
    return errorCode;
  }

  /** The stand-in has no frames but the main one. */
  public boolean isMainFrame() {
    return true;
  }
}
