/*
 * Wraps a loaded app-open ad so it can be shown from an activity and its full-screen events reach
 * an AdCallback. show attaches a callback adapter and a paid-event listener, then presents the ad.
 * The nested adapter turns dismissal into onAdClosed, a show failure into onAdFailedToShow with
 * the error message, and a successful show into onRewardEarned.
 */
package app.ads.appopen;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;

import ad.cache.ActivityAd;

import androidx.camera.core.impl.utils.futures.a_2;

import ads.listener.AdCallback;

import adunit.AdUnit;

import kotlin.jvm.internal.Intrinsics;

public final class AppOpenAdWrapper extends ActivityAd {
    public final AppOpenAd appOpenAd;

    public AppOpenAdWrapper(AppOpenAd appOpenAd, String oid, AdUnit adUnit) {
        super(appOpenAd, oid, adUnit);
        this.appOpenAd = appOpenAd;
    }

    @Override
    public final void show(Activity activity, AdCallback adCallback) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Both listeners are set before show so they are already attached when the ad starts
        // raising events.
        this.appOpenAd.setFullScreenContentCallback(new AdCallbackAdapter(adCallback));
        this.appOpenAd.setOnPaidEventListener(new a_2(this));
        this.appOpenAd.show(activity);
    }

    public static final class AdCallbackAdapter extends FullScreenContentCallback {
        public final AdCallback callback;

        public AdCallbackAdapter(AdCallback adCallback) {
            this.callback = adCallback;
        }

        @Override
        public final void onAdDismissedFullScreenContent() {
            this.callback.onAdClosed();
        }

        @Override
        public final void onAdFailedToShowFullScreenContent(AdError adError) {
            Intrinsics.checkNotNullParameter(adError, "adError");
            // Only the error's message text is forwarded; its code and domain are not passed on.
            this.callback.onAdFailedToShow(adError.getMessage());
        }

        @Override
        public final void onAdShowedFullScreenContent() {
            this.callback.onRewardEarned();
        }
    }
}
