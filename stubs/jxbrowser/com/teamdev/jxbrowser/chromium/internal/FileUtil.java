// Stand-in for JxBrowser 6 (no registry serves it): only what the project calls.
package com.teamdev.jxbrowser.chromium.internal;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class FileUtil {
  /** @return the files of the given names that are missing from dir */
  public static List<File> filesExist(File dir, List<String> fileNames) {
    List<File> missing = new ArrayList<File>();
    for (String fileName : fileNames) {
      File file = new File(dir, fileName);
      if (!file.exists()) {
        missing.add(file);
      }
    }
    return missing;
  }

  /** Makes an extracted binary executable again: Files.copy does not keep the tar entry's mode. */
  public static void restorePermissionsForFile(File file) {
    file.setExecutable(true, false);
  }
}
