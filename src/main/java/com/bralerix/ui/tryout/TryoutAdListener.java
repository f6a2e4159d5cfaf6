/*
 * Receives ad callbacks for the try-out page. Only onAdLoadError does anything: it passes its two
 * arguments to the listener's argument checks. Every other callback is empty.
 */
package com.bralerix.ui.tryout;

import ads.listener.AdListener;

/**
 * The activity holds a single instance and detaches it from the "native4" ad in onDestroy.
 */
public final class TryoutAdListener implements AdListener {
    @Override
    public final void onAdLoadError(String oid, String error) {
        AdListener.AdListenerChecks.checkArguments(oid, error);
    }

    @Override
    public final void onRewardEarned(String oid) {
    }

    @Override
    public final void onAdClosed(String oid) {
    }

    @Override
    public final void onAdLoadStarted(String oid) {
    }

    @Override
    public final void onAdLoaded(String oid) {
    }

    @Override
    public final void onAdShowed(String oid) {
    }

    @Override
    public final void onAdFailedToShow(String oid, String error) {
    }
}
