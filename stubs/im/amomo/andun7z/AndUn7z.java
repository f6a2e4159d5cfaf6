// Stand-in for the native 7z unpacker im.amomo.andun7z.AndUn7z (JNI, not served): hands on to commons-compress's SevenZFile.
package im.amomo.andun7z;

import android.content.res.AssetManager;

import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Unpacks .7z archives; both calls return 0 on success and 1 when the archive can't be read or written out. */
public final class AndUn7z {
    private AndUn7z() {
    }

    /** Unpacks an asset .7z into outDir (through a copy in outDir, removed afterwards). */
    public static int a(AssetManager assets, String assetName, String outDir) {
        File dir = new File(outDir);
        dir.mkdirs();
        File copy = new File(dir, new File(assetName).getName() + ".tmp");
        try (InputStream in = assets.open(assetName); OutputStream out = new FileOutputStream(copy)) {
            copy(in, out);
        } catch (IOException e) {
            copy.delete();
            return 1;
        }
        int result = b(copy.getAbsolutePath(), outDir);
        copy.delete();
        return result;
    }

    /** Unpacks the .7z file archivePath into outDir. */
    public static int b(String archivePath, String outDir) {
        File dir = new File(outDir);
        try (SevenZFile archive = new SevenZFile(new File(archivePath))) {
            SevenZArchiveEntry entry;
            while ((entry = archive.getNextEntry()) != null) {
                File target = new File(dir, entry.getName());
                if (!target.getCanonicalPath().startsWith(dir.getCanonicalPath())) {
                    return 1;
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                target.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = archive.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
            }
            return 0;
        } catch (IOException e) {
            return 1;
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
    }
}
