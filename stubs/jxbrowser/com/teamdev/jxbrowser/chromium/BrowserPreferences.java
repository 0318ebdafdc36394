// Stand-in for JxBrowser 6 (no registry serves it): only what the project calls.
package com.teamdev.jxbrowser.chromium;

import java.util.Arrays;
import java.util.List;

public final class BrowserPreferences {
  static volatile List<String> switches = List.of();

  public static void setChromiumSwitches(String... chromiumSwitches) {
    switches = Arrays.asList(chromiumSwitches);
  }
}
