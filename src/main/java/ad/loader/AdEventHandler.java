/*
 * Subclasses UnlockTracker and overrides the ad-ready callback with a no-op that ignores every
 * notification.
 */
package ad.loader;

import android.content.Context;

import app.unlock.UnlockTracker;

public final class AdEventHandler extends UnlockTracker {
    @Override
    public final void onAdReady(Context context, String oid, boolean rewarded, boolean reloaded) {
        // intentionally empty
    }
}
