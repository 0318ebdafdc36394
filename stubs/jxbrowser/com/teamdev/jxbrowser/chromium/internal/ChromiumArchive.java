// Stand-in for JxBrowser 6 (no registry serves it): only what the project calls.
package com.teamdev.jxbrowser.chromium.internal;

/** A tar.xz class-path resource of Chromium binaries and the files that it holds. */
public final class ChromiumArchive {
  private final String archiveName;
  private final ChromiumFiles chromiumFiles;

  public ChromiumArchive(String archiveName, ChromiumFiles chromiumFiles) {
    this.archiveName = archiveName;
    this.chromiumFiles = chromiumFiles;
  }

  public String getArchiveName() {
    return archiveName;
  }

  public ChromiumFiles getChromiumFiles() {
    return chromiumFiles;
  }
}
