// Stand-in for JxBrowser 6 (no registry serves it): only what the project calls.
package com.teamdev.jxbrowser.chromium.internal;

import java.util.List;

public final class ChromiumFiles {
  private final List<ChromiumFile> files;

  public ChromiumFiles(List<ChromiumFile> files) {
    this.files = files;
  }

  public List<ChromiumFile> getFiles() {
    return files;
  }
}
