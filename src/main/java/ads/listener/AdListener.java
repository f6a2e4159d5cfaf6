/*
 * Ad lifecycle callbacks keyed only by an oid string, without the AdUnit. AdListenerChecks holds
 * one shared check that throws when oid or errorMsg is null.
 */
package ads.listener;

import kotlin.jvm.internal.Intrinsics;

public interface AdListener {
    
    final class AdListenerChecks {
        
        /**
         * oid is checked before errorMsg, so when both are null the name in the error is oid.
         */
        public static void checkArguments(final String oid,
                final String errorMsg) {
            Intrinsics.checkNotNullParameter(oid, "oid");
            Intrinsics.checkNotNullParameter(errorMsg, "errorMsg");
        }
    }
    
    void onAdLoadStarted(final String oid);
    void onAdLoaded(final String oid);
    void onAdLoadError(final String oid, final String errorMsg);
    void onAdShowed(final String oid);
    void onAdFailedToShow(final String oid, final String errorMsg);
    void onAdClosed(final String oid);
    void onRewardEarned(final String oid);
}
