/*
 * Process-wide cache, reached through SingletonHolder.INSTANCE, of a StateHolder derived from the
 * app's package name.
 */
package app.state2;

import android.content.Context;
import android.text.TextUtils;

import helper.PackageNameHelper;

import java.util.LinkedList;

public final class StateManager {
    public final LinkedList pending = new LinkedList<>();
    public boolean loaded = false;
    public StateHolder state;

    public static final class SingletonHolder {
        public static StateManager INSTANCE = new StateManager();
    }

    /**
     * The value is computed only when state is null or loaded is false; after that the stored
     * holder is returned. A non-empty package name gives state 4 with that name, while a null or
     * empty name (TextUtils.isEmpty covers both) gives state 1 with "".
     */
    public final StateHolder resolveState(final Context ctx) {
        if (state == null || !loaded) {
            StateHolder holder;
            synchronized (this) {
                String pkg = PackageNameHelper.getPackageName(ctx);
                holder = !TextUtils.isEmpty(pkg) ?
                        new StateHolder(4, pkg) :
                        new StateHolder(1, "");
            }
            state = holder;
            loaded = true;
        }
        return state;
    }
}
