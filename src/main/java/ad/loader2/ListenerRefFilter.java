/*
 * Kotlin one-argument predicate used by removeListener through CollectionsKt.removeAll. It matches
 * each weak reference whose current referent equals the stored listener under the null-safe
 * Intrinsics.areEqual, so duplicates are removed too.
 */
package ad.loader2;

import java.lang.ref.WeakReference;

import ads.listener.AdListener;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Matches references holding the given listener.
 */
public final class ListenerRefFilter extends Lambda<Boolean> implements Function1<WeakReference<AdListener>, Boolean> {
    public final AdListener listener;

    public ListenerRefFilter(AdListener listener) {
        super(1);
        this.listener = listener;
    }

    @Override
    public Boolean invoke(WeakReference<AdListener> it) {
        return Intrinsics.areEqual(it.get(), this.listener);
    }
}
