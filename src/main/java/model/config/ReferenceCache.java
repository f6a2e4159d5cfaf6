/*
 * Shared state for caches with weakly held listeners: a synchronized list of weak references, a
 * last-refresh time and a one-day constant.
 */
package model.config;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ReferenceCache<T> {
    public static final long ONE_DAY_MILLIS = TimeUnit.DAYS.toMillis(1);

    public final List<WeakReference<T>> refs = Collections.synchronizedList(new ArrayList<WeakReference<T>>());
    public long lastRefresh = 0;
}
