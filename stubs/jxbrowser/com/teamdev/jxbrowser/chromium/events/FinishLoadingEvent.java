// Stand-in for JxBrowser 6 (no registry serves it): only what the project calls.
package com.teamdev.jxbrowser.chromium.events;

import com.teamdev.jxbrowser.chromium.Browser;

public final class FinishLoadingEvent {
  private final Browser browser;

  public FinishLoadingEvent(Browser browser) {
    this.browser = browser;
  }

  public Browser getBrowser() {
    return browser;
  }
}
