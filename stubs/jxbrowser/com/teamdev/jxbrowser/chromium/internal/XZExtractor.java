// Stand-in for JxBrowser 6 (no registry serves it): only what the project calls.
package com.teamdev.jxbrowser.chromium.internal;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;
import org.apache.commons.compress.compressors.xz.XZCompressorInputStream;

/** Unpacks a tar.xz class-path resource. */
public final class XZExtractor {
  /** Throws unless the named archive is a class-path resource in the xz format. */
  public static void a(String archiveName) throws IOException {
    try (InputStream in = open(archiveName); XZCompressorInputStream xz = new XZCompressorInputStream(in)) {
      xz.read();
    }
  }

  public static void extract(File dir, ChromiumArchive archive) {
    try (TarArchiveInputStream tar = new TarArchiveInputStream(
        new XZCompressorInputStream(open(archive.getArchiveName())))) {
      for (TarArchiveEntry entry; (entry = tar.getNextEntry()) != null; ) {
        File target = new File(dir, entry.getName());
        if (entry.isDirectory()) {
          target.mkdirs();
        } else {
          target.getParentFile().mkdirs();
          Files.copy(tar, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
      }
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  private static InputStream open(String archiveName) throws IOException {
    InputStream in = XZExtractor.class.getClassLoader().getResourceAsStream(archiveName);
    if (in == null) {
      throw new FileNotFoundException("No archive " + archiveName + " on the class path");
    }
    return in;
  }
}
