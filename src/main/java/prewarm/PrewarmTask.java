package prewarm;

import android.content.pm.PackageInfo;

import com.kika.modulesystem.workman.WorkMan;

import app.keyboard.extras.InstalledPackageTracker;
import appcontext.AppContextHolder;
import theme3.ThemeFileUtils;

/** Scans the installed packages once for theme packages, then marks the tracker scanned (status 3). */
public final class PrewarmTask implements WorkMan.WorkSubmitCallback {
    @Override
    public void done(Object result) {
        InstalledPackageTracker tracker = InstalledPackageTracker.getInstance();
        for (PackageInfo info : AppContextHolder.getInstance().getContext().getPackageManager().getInstalledPackages(0)) {
            String name = info.packageName;
            if (ThemeFileUtils.isAllowedPackage(name) && !tracker.hasPackage(name)) {
                synchronized (tracker.lock) {
                    tracker.installedPackages.add(name);
                }
            }
        }
        tracker.status = 3;
    }
}
