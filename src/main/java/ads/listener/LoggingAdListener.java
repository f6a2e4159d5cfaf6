/*
 * Stateless AdListener that only logs each callback under AdDebugConfig.tag while
 * AdDebugConfig.enabled is set. Null checks on required arguments run whether or not logging is
 * on. Load start and load success log at verbose level, load errors and show failures as warnings,
 * show and close at debug level, and rewards at info level.
 */
package ads.listener;

import android.util.Log;

import debug.AdDebugConfig;

import kotlin.jvm.internal.Intrinsics;

public final class LoggingAdListener implements AdListener {
    
    /**
     * One shared instance is enough because the class holds no state.
     */
    public static final LoggingAdListener INSTANCE = new LoggingAdListener();

    @Override
    public final void onAdLoadStarted(final String oid) {
        // The check runs before the enabled test, so a null oid fails even when logging is off.
        Intrinsics.checkNotNullParameter(oid, "oid");
        if (AdDebugConfig.enabled) {
            Log.v(AdDebugConfig.tag,
                    oid + " onAdLoadStarted");
        }
    }

    @Override
    public final void onAdLoaded(final String oid) {
        Intrinsics.checkNotNullParameter(oid, "oid");
        if (AdDebugConfig.enabled) {
            Log.v(AdDebugConfig.tag, oid + " onAdLoaded");
        }
    }

    @Override
    public final void onAdLoadError(final String oid, final String errorMsg) {
        Intrinsics.checkNotNullParameter(oid, "oid");
        Intrinsics.checkNotNullParameter(errorMsg, "errorMsg");
        if (AdDebugConfig.enabled) {
            Log.w(AdDebugConfig.tag,
                    oid + " onAdLoadError " + errorMsg);
        }
    }

    @Override
    public final void onAdShowed(final String oid) {
        Intrinsics.checkNotNullParameter(oid, "oid");
        if (AdDebugConfig.enabled) {
            Log.d(AdDebugConfig.tag, oid + " onAdShowed");
        }
    }

    @Override
    public final void onAdFailedToShow(final String oid, final String errorMsg) {
        // errorMsg is left unchecked here, so a null message is logged as "null" instead of
        // throwing.
        Intrinsics.checkNotNullParameter(oid, "oid");
        if (AdDebugConfig.enabled) {
            Log.w(AdDebugConfig.tag,
                    oid + " onAdFailedToShow " + errorMsg);
        }
    }

    @Override
    public final void onAdClosed(final String oid) {
        Intrinsics.checkNotNullParameter(oid, "oid");
        if (AdDebugConfig.enabled) {
            Log.d(AdDebugConfig.tag, oid + " onAdClosed");
        }
    }

    @Override
    public final void onRewardEarned(final String oid) {
        Intrinsics.checkNotNullParameter(oid, "oid");
        if (AdDebugConfig.enabled) {
            Log.i(AdDebugConfig.tag, oid + " onRewardEarned");
        }
    }
}
