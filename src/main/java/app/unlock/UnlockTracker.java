package app.unlock;

import android.content.Context;

/** Told when an ad of a placement is ready, so a locked item waiting for it can go on. */
public abstract class UnlockTracker {
    public abstract void onAdReady(Context context, String oid, boolean rewarded, boolean reloaded);
}
