/*
 * Receives the load and display lifecycle of an ad, identified by an oid string and its AdUnit,
 * except for a successful load, which hands over the whole Ad. The nested AdEventLogger mirrors
 * every callback as a static method, so implementations can log each event with one call. Each
 * logger method first rejects null required arguments, which throws even when logging is off, and
 * then writes one line under AdDebugConfig.tag only while AdDebugConfig.enabled is set. Load
 * errors and show failures are logged as warnings, the reward at info level and every other event
 * at debug level.
 */
package ads.listener;

import android.util.Log;

import androidx.annotation.CallSuper;

import debug.AdDebugConfig;

import ad.cache.Ad;

import adunit.AdUnit;

import kotlin.jvm.internal.Intrinsics;

public interface AdEventListener {

    /**
     * Debug logging for AdEventListener implementations.
     */
    final class AdEventLogger {
        
        @CallSuper
        public static void onAdLoaded(final Ad ad) {
            // ad is read only inside this branch, so with logging off the argument is not touched
            // at all.
            if (AdDebugConfig.enabled) {
                Log.d(AdDebugConfig.tag,
                        ad.oid + " onAdLoaded " +
                                ad.adUnit);
            }
        }
        
        @CallSuper
        public static void onAdLoadStarted(final String oid, final AdUnit adUnit) {
            Intrinsics.checkNotNullParameter(oid, "oid");
            Intrinsics.checkNotNullParameter(adUnit, "adUnit");
            if (AdDebugConfig.enabled) {
                Log.d(AdDebugConfig.tag,
                        oid + " onAdLoadStarted " + adUnit);
            }
        }
        
        @CallSuper
        public static void onAdLoadError(final String oid, final AdUnit adUnit,
                final String errorMsg) {
            Intrinsics.checkNotNullParameter(oid, "oid");
            Intrinsics.checkNotNullParameter(adUnit, "adUnit");
            Intrinsics.checkNotNullParameter(errorMsg, "errorMsg");
            // All three arguments are required, and the message ends the log line after a space,
            // e.g. "a1 onAdLoadError <unit> timeout".
            if (AdDebugConfig.enabled) {
                Log.w(AdDebugConfig.tag,
                        oid + " onAdLoadError " + adUnit + " " + errorMsg);
            }
        }
        
        @CallSuper
        public static void onAdFailedToShow(final String oid, final AdUnit adUnit,
                final String errorMsg) {
            Intrinsics.checkNotNullParameter(oid, "oid");
            Intrinsics.checkNotNullParameter(adUnit, "adUnit");
            // errorMsg is not checked here, unlike in onAdLoadError, so a null message is logged
            // as the text "null".
            if (AdDebugConfig.enabled) {
                Log.w(AdDebugConfig.tag,
                        oid + " onAdFailedToShow " + adUnit + " " + errorMsg);
            }
        }
        
        @CallSuper
        public static void onAdClosed(final String oid, final AdUnit adUnit) {
            Intrinsics.checkNotNullParameter(oid, "oid");
            Intrinsics.checkNotNullParameter(adUnit, "adUnit");
            if (AdDebugConfig.enabled) {
                Log.d(AdDebugConfig.tag,
                        oid + " onAdClosed " + adUnit);
            }
        }
        
        @CallSuper
        public static void onAdShowed(final String oid, final AdUnit adUnit) {
            Intrinsics.checkNotNullParameter(oid, "oid");
            Intrinsics.checkNotNullParameter(adUnit, "adUnit");
            if (AdDebugConfig.enabled) {
                Log.d(AdDebugConfig.tag, oid + " onAdShowed " + adUnit);
            }
        }
        
        @CallSuper
        public static void onRewardEarned(final String oid, final AdUnit adUnit) {
            Intrinsics.checkNotNullParameter(oid, "oid");
            Intrinsics.checkNotNullParameter(adUnit, "adUnit");
            if (AdDebugConfig.enabled) {
                Log.i(AdDebugConfig.tag,
                        oid + " onRewardEarned " + adUnit);
            }
        }
    }
    
    @CallSuper
    void onAdClosed(final String oid, final AdUnit adUnit);
    @CallSuper
    void onAdLoadStarted(final String oid, final AdUnit adUnit);
    @CallSuper
    void onAdLoaded(final Ad ad);
    @CallSuper
    void onAdShowed(final String oid, final AdUnit adUnit);
    @CallSuper
    void onRewardEarned(final String oid, final AdUnit adUnit);
    @CallSuper
    void onAdFailedToShow(final String oid, final AdUnit adUnit, final String errorMsg);
    @CallSuper
    void onAdLoadError(final String oid, final AdUnit adUnit, final String errorMsg);
}
