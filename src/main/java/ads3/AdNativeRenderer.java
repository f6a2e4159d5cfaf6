/*
 * Shows a cached ad either inside a view group or over an activity, and passes each outcome to the
 * event listener with the stored id and ad unit. attach checks native presenters against the
 * static template registry before showing them in place. show hands the activity ad a callback
 * that forwards its events.
 */
package ads3;

import android.app.Activity;
import android.view.ViewGroup;

import java.util.Map;

import ad.cache.ActivityAd;
import ad.cache.ViewAd;

import ads.listener.AdCallback;
import ads.listener.AdEventListener;

import ads.view.AdPresenter;

import app.ads.nativead.AdOptions;
import app.ads.nativead.NativeAdPresenter;

import adunit.AdUnit;

import kotlin.jvm.internal.Intrinsics;

public final class AdNativeRenderer implements AdPresenter {
    public final String adId;
    public final AdUnit adUnit;
    public final AdEventListener adUnitListener;

    /**
     * Each argument is null-checked before any field is assigned, so a null id, unit or listener
     * fails construction.
     */
    public AdNativeRenderer(String adId, AdUnit adUnit, AdEventListener adEventListener) {
        Intrinsics.checkNotNullParameter(adId, "oid"); Intrinsics.checkNotNullParameter(adUnit, "adUnit"); Intrinsics.checkNotNullParameter(adEventListener, "adUnitListener");
        this.adId = adId;
        this.adUnit = adUnit;
        this.adUnitListener = adEventListener;
    }

    @Override
    public ViewAd attach(ViewGroup viewGroup, ViewAd viewAd) {
        Intrinsics.checkNotNullParameter(viewGroup, "viewGroup");

        // A native AdMob ad can only be shown once its options are registered.
        if (viewAd instanceof NativeAdPresenter) {
            String str = this.adId;
            Intrinsics.checkNotNullParameter(str, "oid");
            // The options are keyed by this renderer's id; a null registry map is handled the same
            // way as an id with no entry.
            Map<String, ? extends AdOptions> map = AdOptions.TemplateRegistry.templates;
            AdOptions adOptions = map != null ? (AdOptions) map.get(str) : null;

            if (adOptions == null) {
                adUnitListener.onAdFailedToShow(this.adId, this.adUnit, "missing AdMobNativeAdOptions");

                // Null tells the caller that nothing was attached, after the listener has been
                // given the reason.
                return null;
            }
        }

        // View ads that are not native presenters reach this call without any registry check.
        viewAd.show(viewGroup);

        adUnitListener.onAdClosed(this.adId, this.adUnit);

        return viewAd;
    }

    @Override
    public boolean show(Activity activity, ActivityAd activityAd) {
        Intrinsics.checkNotNullParameter(activity, "activity");

        activityAd.show(activity, new AdCallback() {
            @Override
            public void onAdShowed() {
                adUnitListener.onAdShowed(adId, adUnit);
            }

            @Override
            public void onRewardEarned() {
                adUnitListener.onAdClosed(adId, adUnit);
            }

            @Override
            public void onAdClosed() {
                adUnitListener.onAdLoadStarted(adId, adUnit);
            }

            @Override
            public void onAdFailedToShow(String str) {
                adUnitListener.onAdFailedToShow(adId, adUnit, str);
            }
        });

        // The result is true in every case; a failure to show reaches the listener through
        // onAdFailedToShow instead.
        return true;
    }
}
