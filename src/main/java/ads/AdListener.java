package ads;

import ads.listener.LoggingAdListener;

/**
 * An ad listener to extend: every callback is logged (LoggingAdListener) unless overridden, and an earned reward
 * reaches {@link #onRewarded}.
 */
public abstract class AdListener implements ads.listener.AdListener {

    @Override
    public void onAdLoadStarted(String oid) {
        LoggingAdListener.INSTANCE.onAdLoadStarted(oid);
    }

    @Override
    public void onAdLoaded(String oid) {
        LoggingAdListener.INSTANCE.onAdLoaded(oid);
    }

    @Override
    public void onAdLoadError(String oid, String errorMsg) {
        LoggingAdListener.INSTANCE.onAdLoadError(oid, errorMsg);
    }

    @Override
    public void onAdShowed(String oid) {
        LoggingAdListener.INSTANCE.onAdShowed(oid);
    }

    @Override
    public void onAdFailedToShow(String oid, String errorMsg) {
        LoggingAdListener.INSTANCE.onAdFailedToShow(oid, errorMsg);
    }

    @Override
    public void onAdClosed(String oid) {
        LoggingAdListener.INSTANCE.onAdClosed(oid);
    }

    @Override
    public final void onRewardEarned(String oid) {
        onRewarded(oid);
    }

    /** The user watched the rewarded ad to its end. */
    public void onRewarded(String oid) {
        LoggingAdListener.INSTANCE.onRewardEarned(oid);
    }
}
