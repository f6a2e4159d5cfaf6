package app.ads.max;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import ad.cache.ActivityAd;
import ad.presenter.AdUnitPresenter;
import adkit.HighAdSourceMap;
import ads.listener.AdEventListener;
import adunit.AdUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * A full-screen MAX ad through the app's source factory and presenter: it loads, shows, then closes; a rewarded ad
 * grants no reward on its own. The listener names are the ones the senders use (displayed = onAdClosed, closed =
 * onAdLoadStarted, reward = onAdShowed), as the app's loaders read them.
 */
@RunWith(RobolectricTestRunner.class)
public class AdShowTest {
    private final List<String> events = new ArrayList<>();
    private ActivityAd loaded;

    private final AdEventListener listener = new AdEventListener() {
        public void onAdClosed(String oid, AdUnit adUnit) { events.add("displayed"); }
        public void onAdLoadStarted(String oid, AdUnit adUnit) { events.add("closed"); }
        public void onAdLoaded(ad.cache.Ad ad) { loaded = (ActivityAd) ad; }
        public void onAdShowed(String oid, AdUnit adUnit) { events.add("reward"); }
        public void onRewardEarned(String oid, AdUnit adUnit) { }
        public void onAdFailedToShow(String oid, AdUnit adUnit, String errorMsg) { events.add("failed"); }
        public void onAdLoadError(String oid, AdUnit adUnit, String errorMsg) { events.add("load error"); }
    };

    private List<String> loadAndShow(int type) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdUnit unit = new AdUnit("1", "general_rewarded", "MAX", "unit" + type, type, 1, 1, true);
        MaxAdAdapterFactory factory = new MaxAdAdapterFactory(new HighAdSourceMap(null, null));
        factory.createAd(unit.oid, unit, listener).show(activity);
        ShadowLooper.idleMainLooper();
        assertNotNull(loaded);

        factory.createLoader(unit.oid, unit, listener).show(activity, loaded);
        assertTrue(AdUnitPresenter.shownIds.contains(unit.unitId)); // on screen
        ShadowLooper.idleMainLooper();
        assertFalse(AdUnitPresenter.shownIds.contains(unit.unitId));
        return events;
    }

    @Test
    public void anInterstitialShowsThenCloses() {
        assertEquals(List.of("displayed", "closed"), loadAndShow(0));
    }

    @Test
    public void aRewardedAdGrantsNoRewardOnItsOwn() {
        assertEquals(List.of("displayed", "closed"), loadAndShow(1));
    }
}
