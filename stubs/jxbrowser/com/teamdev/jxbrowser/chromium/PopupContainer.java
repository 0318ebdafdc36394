// Stand-in for JxBrowser 6 (no registry serves it): only what the project calls.
package com.teamdev.jxbrowser.chromium;

import java.awt.Rectangle;

public interface PopupContainer {
  void insertBrowser(Browser browser, Rectangle initialBounds);
}
