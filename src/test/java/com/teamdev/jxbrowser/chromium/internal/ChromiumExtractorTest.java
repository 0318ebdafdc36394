/*
 * Checks when ChromiumExtractor fills a directory from its archives. It leaves the files alone
 * when every listed file exists and the verifier accepts them. Otherwise it extracts from the
 * first archive in the list that can be read, and it fails when none can. The verifier lambda
 * decides the check, and files written by install hold "installed", so a test can tell whether
 * extraction overwrote them.
 */
package com.teamdev.jxbrowser.chromium.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The test plays the engine: its archives (class-path resources) and its verifier. */
class ChromiumExtractorTest {
	// chromium-test.tar.xz holds chromium (a script, mode 644) and resources.pak ("pak")
	private static final ChromiumFiles FILES = new ChromiumFiles(
			List.of(new ChromiumFile("chromium", true), new ChromiumFile("resources.pak", false)));
	/**
	 * Names a class-path resource that does not exist.
	 */
	private static final ChromiumArchive NOT_THERE = new ChromiumArchive("missing.tar.xz", FILES);
	/**
	 * Names a resource that exists but is not an xz archive.
	 */
	private static final ChromiumArchive NOT_XZ = new ChromiumArchive("remoteDebug.properties", FILES);
	private static final ChromiumArchive GOOD = new ChromiumArchive("chromium-test.tar.xz", FILES);

	@TempDir
	Path dir;

	private void install(String... fileNames) throws IOException {
		for (String fileName : fileNames) {
			Files.writeString(dir.resolve(fileName), "installed");
		}
	}

	@Test
	void verifiedBinariesAreLeftAlone() throws IOException {
		install("chromium", "resources.pak");
		new ChromiumExtractor(dir.toString(), List.of(NOT_THERE, GOOD), (chromiumDir, files) -> true)
				.extractChromiumBinariesIfNecessary();
		assertEquals("installed", Files.readString(dir.resolve("resources.pak")));
	}

	@Test
	void missingOrUnverifiedBinariesComeFromTheFirstExtractableArchive() throws IOException {
		install("resources.pak");
		new ChromiumExtractor(dir.toString(), List.of(NOT_THERE, NOT_XZ, GOOD), (chromiumDir, files) -> true)
				.extractChromiumBinariesIfNecessary();
		assertEquals("pak", Files.readString(dir.resolve("resources.pak")));
		// The executable flag comes from ChromiumFile, not from the archive's mode 644.
		assertTrue(dir.resolve("chromium").toFile().canExecute());
		assertFalse(dir.resolve("resources.pak").toFile().canExecute());

		install("chromium", "resources.pak");
		// Both files are present this time, but a failing verifier still forces a fresh
		// extraction.
		new ChromiumExtractor(dir.toString(), List.of(GOOD), (chromiumDir, files) -> false)
				.extractChromiumBinariesIfNecessary();
		assertEquals("pak", Files.readString(dir.resolve("resources.pak")));
	}

	@Test
	void noExtractableArchiveIsAnError() {
		File chromiumDir = dir.resolve("chromium-binaries").toFile();
		ChromiumExtractorException error = assertThrows(ChromiumExtractorException.class,
				() -> new ChromiumExtractor(chromiumDir.toString(), List.of(NOT_XZ, NOT_THERE), (d, files) -> true)
						.extractChromiumBinariesIfNecessary());
		assertTrue(error.getMessage().contains(chromiumDir.getAbsolutePath()), error.getMessage());
		// A failed extraction leaves no directory behind.
		assertFalse(chromiumDir.exists());
	}
}
