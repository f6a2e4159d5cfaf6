/*
 * Time-boxed ad choice: scheduleRemoval stamps the elapsed-realtime clock and re-posts
 * removeRunnable on the main-thread handler after timeoutMillis. isLoadedPreferred accepts a
 * loaded unit in three cases: the timeout has passed since that stamp, nothing else is loading, or
 * every loading unit has strictly lower priority. Accepting also cancels the pending runnable.
 */
package ads.wait;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import adunit.AdUnit;

import java.util.List;

import kotlin.Unit;

import app.ime.ActionTask;

import kotlin.jvm.functions.Function0;

public final class AdLoadWaiter implements AdLoadPolicy {

    public final long timeoutMillis;
    public long lastShownTime;
    public final Handler mainHandler;
    public Function0<Unit> callback;
    public final ActionTask removeRunnable;

    @Override
    public final void scheduleRemoval() {
        lastShownTime = SystemClock.elapsedRealtime();
        // Removing first leaves at most one pending post, so each call restarts the countdown.
        this.mainHandler.removeCallbacks(this.removeRunnable);
        this.mainHandler.postDelayed(this.removeRunnable, this.timeoutMillis);
    }

    @Override
    public final boolean isLoadedPreferred(AdUnit loadedAdUnit, List<AdUnit> loadingAdUnits) {
        boolean shouldLoad;
        long now = SystemClock.elapsedRealtime();
        // Example: timeoutMillis 3000, stamped at 10000 and now 13000, gives 3000 >= 3000, so the
        // unit is preferred whatever is still loading.
        if (now - this.lastShownTime >= this.timeoutMillis) {
            shouldLoad = true;
        } else if (!loadingAdUnits.isEmpty()) {
            // Only preferred when every unit still loading has a lower priority
            shouldLoad = true;
            for (AdUnit adUnit : loadingAdUnits) {
                // Ties block: a loading unit with equal priority keeps the loaded one waiting.
                if (adUnit.priority >= loadedAdUnit.priority) {
                    shouldLoad = false;
                    break;
                }
            }
        } else {
            shouldLoad = true;
        }

        if (shouldLoad) {
            this.mainHandler.removeCallbacks(this.removeRunnable);
        }

        return shouldLoad;
    }

    public AdLoadWaiter(long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
        Handler mainHandler = new Handler(Looper.getMainLooper());
        this.mainHandler = mainHandler;

        this.removeRunnable = new ActionTask(this, 4);
    }

}
