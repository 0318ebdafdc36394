// Stand-in for JxBrowser 6 (no registry serves it): only what the project calls.
package com.teamdev.jxbrowser.chromium.internal;

public final class ChromiumFile {
  private final String fileName;
  private final boolean executable;

  public ChromiumFile(String fileName, boolean executable) {
    this.fileName = fileName;
    this.executable = executable;
  }

  public String getFileName() {
    return fileName;
  }

  public boolean isExecutable() {
    return executable;
  }
}
