// Stand-in for JxBrowser 6 (no registry serves it): only what the project calls.
package com.teamdev.jxbrowser.chromium;

import java.util.logging.Logger;

public final class LoggerProvider {
  public static Logger getBrowserLogger() {
    return Logger.getLogger("com.teamdev.jxbrowser.chromium.browser");
  }
}
