/*
 * Links an ad unit to its listener while ads are shown. attach renders a view ad into a container.
 * show starts an activity ad and forwards its callbacks to the listener, tagged with this
 * presenter's oid and unit. Unit ids go into a process-wide set through ShownAdRegistry: they are
 * added when a reward is earned and removed when the ad closes, so every presenter instance shares
 * that set.
 */
package ad.presenter;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.collection.ArraySet;

import ad.cache.ActivityAd;
import ad.cache.ViewAd;

import adunit.AdUnit;

import ads.listener.AdCallback;
import ads.listener.AdEventListener;

import ads.view.AdPresenter;

import kotlin.jvm.internal.Intrinsics;

public final class AdUnitPresenter implements AdPresenter {

    public final String oid;

    public final AdUnit adUnit;

    public final AdEventListener adUnitListener;

    /**
     * Static, so every presenter reads and writes the same shownIds set through it.
     */
    public static final ShownAdRegistry registry = new ShownAdRegistry();

    public static final ArraySet<String> shownIds = new ArraySet<>();

    public AdUnitPresenter(
            @NonNull String oid,
            @NonNull AdUnit adUnit,
            @NonNull AdEventListener adUnitListener) {
        Intrinsics.checkNotNullParameter(oid, "oid");
        Intrinsics.checkNotNullParameter(adUnit, "adUnit");
        Intrinsics.checkNotNullParameter(adUnitListener, "adUnitListener");
        this.oid = oid;
        this.adUnit = adUnit;
        this.adUnitListener = adUnitListener;
    }

    @Override
    @NonNull
    public final ViewAd attach(
            @NonNull ViewGroup viewGroup,
            @NonNull ViewAd viewAd) {
        // The view ad is rendered first, and onAdClosed is reported to the listener in the same
        // call; the caller gets back the same viewAd it passed in.
        Intrinsics.checkNotNullParameter(viewGroup, "viewGroup");
        viewAd.show(viewGroup);
        adUnitListener.onAdClosed(this.oid, this.adUnit);
        return viewAd;
    }

    @Override
    public final boolean show(@NonNull Activity activity, @NonNull ActivityAd activityAd) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        activityAd.show(activity, new AdCallback() {
            @Override
            public final void onAdShowed() {
                adUnitListener.onAdShowed(oid, adUnit);
            }

            @Override
            public final void onRewardEarned() {
                // The unit id is recorded before the listener is notified, so it is already in
                // shownIds at that point; the later onAdClosed callback removes it again.
                registry.addId(adUnit.unitId);
                adUnitListener.onAdClosed(oid, adUnit);
            }

            @Override
            public final void onAdClosed() {
                registry.removeId(adUnit.unitId);
                adUnitListener.onAdLoadStarted(oid, adUnit);
            }

            @Override
            public final void onAdFailedToShow(String error) {
                adUnitListener.onAdFailedToShow(oid, adUnit, error);
            }
        });
        // Returns true unconditionally; the outcome of showing arrives later through the callback
        // above.
        return true;
    }

    public static final class ShownAdRegistry {
        public final boolean addId(
                @NonNull String id) {
            Intrinsics.checkNotNullParameter(id, "id");
            return shownIds.add(id);
        }

        public final boolean removeId(
                @NonNull String id) {
            Intrinsics.checkNotNullParameter(id, "id");
            return shownIds.remove(id);
        }
    }
}
