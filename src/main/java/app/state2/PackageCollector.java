/*
 * Process-wide holder, reached through SingletonHolder.INSTANCE, for a list of PackageInfo
 * entries, a Context and a ready flag; it has no logic of its own.
 */
package app.state2;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.LinkedList;
import java.util.List;

public final class PackageCollector {
    public static final class SingletonHolder {
        public static PackageCollector INSTANCE = new PackageCollector();
    }

    public List<PackageInfo> packages = new LinkedList<>();
    public Context context;
    public boolean ready;
}
