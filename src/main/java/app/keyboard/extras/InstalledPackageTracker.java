/*
 * Keeps an in-memory list of theme package names in step with package install and removal
 * broadcasts. onEvent moves each list change onto a WorkMan IO step. That step filters added
 * packages through ThemeFileUtils.isAllowedPackage and this tracker's own lookup, then hands over
 * to PackageTrackerSubmitCallback on the UI mode, which restarts custom theme loading. Writes to
 * the list go through lock, and readers get either a copy from getPackageList or a membership
 * answer from hasPackage.
 */
package app.keyboard.extras;

import com.kika.modulesystem.workman.WorkMan;
import com.kika.modulesystem.workman.WorkMode;

import app.engagement.EventCallback;

import java.util.ArrayList;

import theme3.ThemeFileUtils;

public final class InstalledPackageTracker implements EventCallback {

    public static InstalledPackageTracker instance;

    private static final int READY = 1;

    private static final int WAITING = 2;

    public int status = READY;

    public ArrayList<String> installedPackages = new ArrayList<>();

    public final transient Object lock = new Object();

    /**
     * Matches either the exact name or the name's last dot-separated segment under the fixed theme
     * prefix built below. For example, "a.b.rose" also counts as present when only that prefix
     * plus "rose" is stored.
     */
    public final boolean hasPackage(String str)
    {
        if (installedPackages.contains(str)) {
            return true;
        }
        String[] arr = str.split("\\.");
        if (arr == null || arr.length < 1) {
            return false;
        }
        // the same theme may also be installed under the com.emoji.ikeyboard.theme. prefix
        String[] split = str.split("\\.");
        String packName = "com.emoji.ikeyboard.theme." + split[split.length - 1];
        return installedPackages.contains(packName) || installedPackages.contains(str);
    }

    public static InstalledPackageTracker getInstance() {
        if (instance == null) {
            synchronized (InstalledPackageTracker.class) {
                if (instance == null) {
                    instance = new InstalledPackageTracker();
                }
            }
        }
        return instance;
    }

    @Override // app.engagement.EventCallback
    public final void onEvent(final String str, final String str2) {
        WorkMan.getInstance().obtain(Void.class).next(WorkMode.IO(), new WorkMan.WorkNextCallback() {
            @Override
            public Object work(Object obj) {
                // Additions are skipped for a null name, for a name hasPackage already finds
                // (including the prefixed form) and for the excluded prefix, so this path adds no
                // duplicates.
                if ("android.intent.action.PACKAGE_ADDED".equals(str)) {
                    if (str2 != null && ThemeFileUtils.isAllowedPackage(str2) && !InstalledPackageTracker.this.hasPackage(str2) && !str2.startsWith("com.ikeyboard.theme.petal")) {
                        InstalledPackageTracker.this.addPackage(str2);
                    }
                }
                if ("android.intent.action.PACKAGE_REMOVED".equals(str)) {
                    InstalledPackageTracker.this.removePackage(str2);
                }
                // Both actions return Boolean.TRUE, and so does an action string that matches
                // neither.
                return Boolean.TRUE;
            }
        }).submit(WorkMode.UI(), new PackageTrackerSubmitCallback());
    }

    private void addPackage(String packageName) {
        synchronized (lock) {
            installedPackages.add(packageName);
        }
    }

    private void removePackage(String packageName) {
        synchronized (lock) {
            installedPackages.remove(packageName);
        }
    }

    /**
     * Returns an empty list while status is WAITING. Otherwise it returns a shallow copy, so
     * callers can iterate or change it without touching the tracked list.
     */
    public final ArrayList<String> getPackageList() {
        if (status == WAITING) {
            return new ArrayList<>();
        }
        if (installedPackages == null) {
            installedPackages = new ArrayList<>();
        }
        return (ArrayList) installedPackages.clone();
    }
}
