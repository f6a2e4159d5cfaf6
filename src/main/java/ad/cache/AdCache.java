/*
 * Holds ads in a list and prunes those older than 3,000,000 ms of elapsed realtime. countValid
 * prunes before counting, so its result never includes expired entries.
 */
package ad.cache;

import android.os.SystemClock;

import java.util.LinkedList;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class AdCache {
    public final LinkedList<Ad> ads = new LinkedList();

    public final void removeExpired() {
        kotlin.collections.CollectionsKt.removeAll(this.ads, ExpiredAdFilter.INSTANCE);
    }

    public final int countValid() {
        removeExpired();
        return this.ads.size();
    }

    // Matches ads created more than 3,000,000 ms ago.
    public static final class ExpiredAdFilter extends Lambda implements Function1 {
        public static final ExpiredAdFilter INSTANCE = new ExpiredAdFilter();

        public ExpiredAdFilter() {
            super(1);
        }

        @Override
        public final Object invoke(Object object) {
            Ad ad = (Ad) object;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(ad, "it");
            // Age is now minus createdAt. An ad created at 1,000,000 and checked at 4,000,001 has
            // an age of 3,000,001, so this returns true and the ad is removed; an age of exactly
            // 3,000,000 is kept.
            return Boolean.valueOf(!(((SystemClock.elapsedRealtime()-(((Ad) ad).createdAt)) <= 3000000L)));
        }
    }
}
