package download;

import java.util.HashSet;
import java.util.Set;

// The package names of the pack themes whose download is running (added when it starts, removed when it ends).
public final class DownloadingThemes {
    private static final DownloadingThemes instance = new DownloadingThemes();
    private final Set<String> packageNames = new HashSet<>();

    public static DownloadingThemes getInstance() {
        return instance;
    }

    public synchronized void add(String packageName) {
        packageNames.add(packageName);
    }

    public synchronized void remove(String packageName) {
        packageNames.remove(packageName);
    }

    public synchronized boolean contains(String packageName) {
        return packageNames.contains(packageName);
    }
}
