/*
 * Makes sure a Chromium binaries directory holds a verified set of files from one of several
 * candidate archives, and unpacks one archive there when none does.
 * extractChromiumBinariesIfNecessary first checks each archive's file list against the directory
 * and passes complete sets to the verifier. The first archive that passes ends the call with
 * nothing extracted. Otherwise findExtractableArchive picks the first archive that XZExtractor.a
 * accepts, which is then unpacked in a privileged block before its executable files get their
 * permissions restored. Any failure in that second phase is logged and rethrown as
 * ChromiumExtractorException.
 */
package com.teamdev.jxbrowser.chromium.internal;

import com.teamdev.jxbrowser.chromium.LoggerProvider;

import java.io.File;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ChromiumExtractor {

    private static final Logger logger = LoggerProvider.getBrowserLogger();

    private final File chromiumDir;
    /**
     * Candidate archives, tried in list order both for verification and for choosing which one to
     * extract.
     */
    private final List<ChromiumArchive> archives;
    /**
     * Decides whether the files already on disk are acceptable for a given archive.
     */
    private final ChromiumVerifier verifier;


    public ChromiumExtractor(String chromiumDir,
                             List<ChromiumArchive> archives,
                             ChromiumVerifier verifier) {
        this.chromiumDir = new File(chromiumDir);
        this.archives = archives;
        this.verifier = verifier;
    }

    /**
     * Collects the names from the archive's file list in their listed order, so the presence check
     * looks for exactly those names relative to the binaries directory.
     */
    private static List<String> getFileNames(ChromiumFiles chromiumFiles) {
        List<String> fileNames = new ArrayList<String>();
        for (ChromiumFile chromiumFile : chromiumFiles.getFiles()) {
            fileNames.add(chromiumFile.getFileName());
        }
        return fileNames;
    }

    public void extractChromiumBinariesIfNecessary() {
        String extractionDir = chromiumDir.getAbsolutePath();
        logger.info("Chromium binaries dir: " + extractionDir);

        for (ChromiumArchive archive : archives) {
            logger.info("Analyzing Chromium binaries dir for "
                    + archive.getArchiveName() + " archive...");
            ChromiumFiles chromiumFiles = archive.getChromiumFiles();
            List<String> fileNames = getFileNames(chromiumFiles);
            // With archives A and B, if A's files are missing but B's are all present and
            // verified, the method returns at B without extracting anything.
            if (verifyBinaries(fileNames, archive)) {
                return;
            }
        }

        try {
            // Reached only when no archive verified; a ChromiumExtractorException thrown here is
            // caught below and wrapped once more.
            final ChromiumArchive archive = findExtractableArchive();
            // Runs extraction and permission restoring with this class's own privileges when a
            // security manager checks callers.
            AccessController.doPrivileged(new PrivilegedAction<Object>() {
                @Override
                public Object run() {
                    String logMessage = "Extracting Chromium binaries from "
                            + archive.getArchiveName() + " to '" + chromiumDir.getAbsolutePath()
                            + "'...";

                    logger.info(logMessage);
                    long startTime = System.currentTimeMillis();
                    XZExtractor.extract(chromiumDir, archive);
                    logger.fine("Extracting xz archive time: "
                            + (System.currentTimeMillis() - startTime) + "ms");
                    logMessage = " Chromium binaries from "
                            + archive.getArchiveName() + " are extracted to '"
                            + chromiumDir.getAbsolutePath() + '\'';

                    logger.info(logMessage);
                    ChromiumFiles chromiumFiles = archive.getChromiumFiles();
                    // Only entries flagged executable get their permissions restored after
                    // extraction; the rest are left as extracted.
                    for (ChromiumFile chromiumFile : chromiumFiles.getFiles()) {
                        if (chromiumFile.isExecutable()) {
                            String fileName = chromiumFile.getFileName();
                            File extractedFile = new File(chromiumDir, fileName);
                            logger.fine("Restoring file permissions for "
                                    + extractedFile.getAbsolutePath() + "...");
                            FileUtil.restorePermissionsForFile(extractedFile);
                        }
                    }
                    return null;
                }
            });
        } catch (Exception e) {
            String errorMessage = "Failed to extract Chromium binaries into " + extractionDir;
            logger.log(Level.SEVERE, errorMessage, e);
            throw new ChromiumExtractorException(errorMessage, e);
        }
    }

    /**
     * Finds the first {@link ChromiumArchive} that the {@link XZExtractor} accepts.
     *
     * @return the extractable {@link ChromiumArchive}
     */
    private ChromiumArchive findExtractableArchive() {
        // This default error is thrown only when the archive list is empty; otherwise it is
        // replaced by the failure of the last archive tried.
        Exception lastError = new RuntimeException("Failed to locate Chromium binaries archive.");
        for (ChromiumArchive archive : archives) {
            try {
                // The archive counts as extractable when this call returns normally; any exception
                // moves the loop on to the next archive.
                XZExtractor.a(archive.getArchiveName());
                return archive;
            } catch (Exception e) {
                lastError = e;
            }
        }
        // If archives A and B are both rejected, the thrown exception carries B's message and
        // cause.
        throw new ChromiumExtractorException(lastError.getMessage(), lastError);
    }

    private boolean verifyBinaries(List<String> fileNames, ChromiumArchive archive) {
        // Returns the expected files not found in the directory; an empty list means every name is
        // present.
        List<File> missingFiles = FileUtil.filesExist(chromiumDir, fileNames);
        if (missingFiles.isEmpty()) {
            logger.fine("Chromium binaries dir contains all required files");

            logger.info("Verifying Chromium binaries...");
            // Verification runs only when nothing is missing; a failed check falls through to
            // false so the caller tries the next archive.
            if (verifier.verify(chromiumDir, archive.getChromiumFiles())) {
                logger.info("Verifying Chromium binaries... [OK]");
                return true;
            }
        } else {
            logger.fine("The directory doesn't have the following files:");
            for (File file : missingFiles) {
                logger.fine(file.getAbsolutePath());
            }
        }

        return false;
    }
}
