/*
 * Adapts Google Mobile Ads full-screen content events to the app's AdCallback given at
 * construction, forwarding each event as it arrives. A show failure passes on only the AdError's
 * message, not its code.
 */
package ads2;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import ads.listener.AdCallback;

public final class InterstitialCallback extends FullScreenContentCallback {

    public final AdCallback callback;

    public InterstitialCallback(AdCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        callback.onAdClosed();
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        AdCallback adCallback = callback;
        String s = adError.getMessage();
        adCallback.onAdFailedToShow(s);
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        callback.onRewardEarned();
    }
}
