/*
 * Callbacks that report how showing an ad ends: shown, failed to show, closed or rewarded.
 */
package ads.listener;

public interface AdCallback {

    void onAdClosed();
    void onAdFailedToShow(final String msg);
    void onAdShowed();
    void onRewardEarned();
}
