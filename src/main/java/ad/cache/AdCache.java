package ad.cache;

import android.os.SystemClock;

import java.util.LinkedList;

import tk.l_2;

import uk.k_2;

public final class AdCache {
    public final LinkedList<Ad> ads = new LinkedList();

    public final void removeExpired() {
        kk.j_2.T(this.ads, ExpiredAdFilter.INSTANCE);
    }

    public final int countValid() {
        removeExpired();
        return this.ads.size();
    }

    // Matches ads created more than 3,000,000 ms ago.
    public static final class ExpiredAdFilter extends k_2 implements l_2 {
        public static final ExpiredAdFilter INSTANCE = new ExpiredAdFilter();

        public ExpiredAdFilter() {
            super(1);
        }

        @Override
        public final Object invoke(Object object) {
            Ad ad = (Ad) object;
            uk.j_2.h(ad, "it");
            return Boolean.valueOf(!(((SystemClock.elapsedRealtime()-(((Ad) ad).createdAt)) <= 3000000L)));
        }
    }
}
