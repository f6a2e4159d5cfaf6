/*
 * Reacts to ad-load callbacks by displaying the loaded ad in the container kept by an AdHolder;
 * every other callback only checks its arguments. When an ad loads, the handler has the shared
 * AdLoaderRegistry create the ad's view inside the container and then show the ad on the activity,
 * provided those objects are still reachable.
 */
package ads.view;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import ad.loader2.AdLoaderRegistry;
import ads.listener.AdListener;

import debug.AdDebugConfig;

import kotlin.jvm.internal.Intrinsics;

public final class AdLoadedHandler implements AdListener {
    public final AdHolder holder;

    public AdLoadedHandler(AdHolder holder) {
        this.holder = holder;
    }

    @Override // ads.listener.AdListener
    public void onAdLoadStarted(String oid) {
        Intrinsics.checkNotNullParameter(oid, "oid");
    }

    @Override // ads.listener.AdListener
    public void onAdFailedToShow(String oid, String error) {
        Intrinsics.checkNotNullParameter(oid, "oid");
    }

    @Override // ads.listener.AdListener
    public void onAdShowed(String oid) {
        Intrinsics.checkNotNullParameter(oid, "oid");
    }

    @Override // ads.listener.AdListener
    public void onAdClosed(String oid) {
        Intrinsics.checkNotNullParameter(oid, "oid");
    }

    @Override // ads.listener.AdListener
    public void onRewardEarned(String oid) {
        Intrinsics.checkNotNullParameter(oid, "oid");
    }

    @Override // ads.listener.AdListener
    public void onAdLoaded(String oid) {
        Intrinsics.checkNotNullParameter(oid, "oid");
        ViewGroup viewGroup = holder.viewGroupRef.get();
        // The container may have been garbage-collected since the holder was built, in which case
        // nothing is shown.
        if (viewGroup == null) {
            return;
        }
        // A container detached from its window is skipped too, with a log line only when debug
        // output is on.
        if (!viewGroup.isAttachedToWindow()) {
            if (AdDebugConfig.enabled) {
                Log.i(AdDebugConfig.tag, "------------ " + oid + " loaded, view inactive --------------");
                return;
            }
            return;
        }
        if (AdDebugConfig.enabled) {
            Log.i(AdDebugConfig.tag, "------------ " + oid + " loaded, show --------------");
        }
        AdLoaderRegistry adLoaderRegistry = AdLoaderRegistry.instance;
        // The view is created before showOid runs, and the holder's listener is passed even when
        // it has already been collected and reads as null.
        adLoaderRegistry.createViewFor(viewGroup, oid, holder.listenerRef.get(), null);
        Activity activity = holder.activityRef.get();
        if (activity != null) {
            adLoaderRegistry.showOid(activity, oid, null);
        }
    }

    @Override // ads.listener.AdListener
    public void onAdLoadError(String oid, String errorMessage) {
        AdListener.AdListenerChecks.checkArguments(oid, errorMessage);
    }
}
