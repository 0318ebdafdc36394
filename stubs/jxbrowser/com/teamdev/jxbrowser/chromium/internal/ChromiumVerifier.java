// Stand-in for JxBrowser 6 (no registry serves it): only what the project calls.
package com.teamdev.jxbrowser.chromium.internal;

import java.io.File;

/** Checks the Chromium binaries in a directory; the engine, or a test, provides it. */
public interface ChromiumVerifier {
  boolean verify(File chromiumDir, ChromiumFiles files);
}
