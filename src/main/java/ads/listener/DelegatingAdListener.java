/*
 * Wraps another AdListener, forwards each callback to it unchanged, and then detaches itself from
 * its owning AdWrapper once this listener's part of the lifecycle has ended. A load that succeeds
 * or fails always detaches it. For an ad that is not fullscreen, being shown or failing to show
 * ends the lifecycle; for a fullscreen ad only closing does, so the listener stays attached to
 * receive the close and any reward. Forwarding always happens before removal, and a reward never
 * detaches.
 */
package ads.listener;

import ad.loader2.AdWrapper;

import kotlin.jvm.internal.Intrinsics;

public final class DelegatingAdListener implements AdListener {

    public final AdWrapper owner;
    public final AdListener delegate;
    
    public DelegatingAdListener(final AdWrapper owner, final AdListener delegate) {
        // owner is used by every callback except onAdLoadStarted and onRewardEarned, so it must be
        // set for those to work.
        Intrinsics.checkNotNullParameter(delegate, "delegate");
        this.owner = owner;
        this.delegate = delegate;
    }
    
    @Override
    public final void onAdLoadStarted(final String oid) {
        Intrinsics.checkNotNullParameter(oid, "oid");
        delegate.onAdLoadStarted(oid);
    }

    @Override
    public final void onAdLoaded(final String oid) {
        Intrinsics.checkNotNullParameter(oid, "oid");
        delegate.onAdLoaded(oid);
        owner.removeListener(this);
    }

    @Override
    public final void onAdLoadError(final String oid, final String errorMsg) {
        Intrinsics.checkNotNullParameter(oid, "oid");
        Intrinsics.checkNotNullParameter(errorMsg, "errorMsg");
        delegate.onAdLoadError(oid, errorMsg);
        owner.removeListener(this);
    }

    @Override
    public final void onAdShowed(final String oid) {
        Intrinsics.checkNotNullParameter(oid, "oid");
        delegate.onAdShowed(oid);
        if (!owner.isFullscreen()) {
            owner.removeListener(this);
        }
    }

    @Override
    public final void onAdFailedToShow(final String oid, final String errorMsg) {
        Intrinsics.checkNotNullParameter(oid, "oid");
        delegate.onAdFailedToShow(oid, errorMsg);
        if (!owner.isFullscreen()) {
            owner.removeListener(this);
        }
    }

    @Override
    public final void onAdClosed(final String oid) {
        Intrinsics.checkNotNullParameter(oid, "oid");
        delegate.onAdClosed(oid);
        if (owner.isFullscreen()) {
            owner.removeListener(this);
        }
    }

    @Override
    public final void onRewardEarned(final String oid) {
        Intrinsics.checkNotNullParameter(oid, "oid");
        delegate.onRewardEarned(oid);
    }
}
