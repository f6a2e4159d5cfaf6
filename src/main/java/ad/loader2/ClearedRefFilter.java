/*
 * Kotlin one-argument predicate that is true for a weak reference whose listener is gone;
 * liveListeners passes the shared INSTANCE to CollectionsKt.removeAll to prune the list.
 */
package ad.loader2;

import java.lang.ref.WeakReference;

import ads.listener.AdListener;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Matches references whose listener has been collected.
 */
public final class ClearedRefFilter extends Lambda<Boolean> implements Function1<WeakReference<AdListener>, Boolean> {
    public static final ClearedRefFilter INSTANCE = new ClearedRefFilter();

    public ClearedRefFilter() {
        super(1);
    }

    @Override
    public Boolean invoke(WeakReference<AdListener> it) {
        return it.get() == null;
    }

}
