/*
 * Extracts the entries of a zip file into a destination folder, creating the folder if needed and
 * throwing IOException when the zip is missing. Each entry's canonical path is checked against the
 * folder before writing, and entries that fail are skipped silently. The zip, each input stream
 * and each output stream are closed in finally blocks, with any in-flight error passed to
 * SdkStartup.closeAndAddSuppressed.
 */
package app.common;

import app.startup.SdkStartup;
import kotlin.jvm.internal.Intrinsics;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class ZipUtils {
    public static final void unzip(File zipFile, String destDirectory) throws IOException {
        Intrinsics.checkNotNullParameter(destDirectory, "destDirectory");
        if (!zipFile.exists())
            throw new IOException(zipFile + " not exist");
        File dest = new File(destDirectory);
        if (!dest.exists())
            dest.mkdirs();
        ZipFile zip = new ZipFile(zipFile);
        Throwable zipError = null;
        try {
            // Turns the zip's entry enumeration into an iterator through Kotlin's collection and
            // sequence helpers.
            Iterator entries = kotlin.collections.CollectionsKt.iterator(zip.entries());
            Iterator iterator = kotlin.sequences.SequencesKt.asSequence(entries).iterator();
            // every extracted entry must resolve inside the target folder
            String destPath = dest.getCanonicalPath() + File.separator;
            while (iterator.hasNext()) {
                ZipEntry entry = (ZipEntry) iterator.next();
                // Opened for every entry, including directories and skipped ones, and closed in
                // the matching finally.
                final InputStream input = zip.getInputStream(entry);
                Throwable inputError = null;
                try {
                    final File file = new File(destDirectory, entry.getName());
                    final String path = file.getCanonicalPath();
                    // Example with destination /data/out: entry ../x resolves to /data/x, which
                    // lacks the /data/out/ prefix and is skipped; a canonical path containing two
                    // dots, such as one ending in a..b, is skipped too.
                    if (path.length() > 0 && !(kotlin.text.StringsKt.contains(path, "..", false)) && !(kotlin.text.StringsKt.contains(path, "../", false))
                            && path.startsWith(destPath)) {
                        if (entry.isDirectory())
                            file.mkdir();
                        else {
                            OutputStream output = new BufferedOutputStream(new
                                    FileOutputStream(file));
                            Throwable outputError = null;
                            try {
                                byte[] buffer = new byte[4096];
                                // Copies in 4096-byte chunks until read returns -1 at the end of
                                // the entry.
                                for (int b; (b = input.read(buffer)) != -1; ) {
                                    output.write(buffer, 0, b);
                                }
                            } catch (Throwable t) {
                                // Recorded before rethrowing so the finally block hands it to
                                // closeAndAddSuppressed together with the stream.
                                outputError = t;
                                throw t;
                            } finally {
                                SdkStartup.closeAndAddSuppressed(output, outputError);
                            }
                        }
                    }
                } catch (Throwable t) {
                    inputError = t;
                    throw t;
                } finally {
                    SdkStartup.closeAndAddSuppressed(input, inputError);
                }
            }
        } catch (Throwable t) {
            zipError = t;
            throw t;
        } finally {
            SdkStartup.closeAndAddSuppressed(zip, zipError);
        }
    }
}
