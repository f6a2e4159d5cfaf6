package ad.loader2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.ikeyboard.theme.crystal.diamonds.R;

import ads.listener.AdListener;
import ads.nativeview.AdInitState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * The ad set-up registers the MAX source and one loader per placement: a full-screen placement loads into its cache,
 * then shows and closes (and is loaded again); a loaded native placement is drawn in its template in a page's container.
 */
@RunWith(RobolectricTestRunner.class)
public class AdPlacementsTest {
    private final List<String> events = new ArrayList<>();
    private final AdListener recorder = new AdListener() {
        public void onAdLoadStarted(String oid) { }
        public void onAdLoaded(String oid) { events.add("loaded " + oid); }
        public void onAdLoadError(String oid, String errorMsg) { events.add("load error " + oid); }
        public void onAdShowed(String oid) { events.add("showed " + oid); }
        public void onAdFailedToShow(String oid, String errorMsg) { events.add("failed " + oid); }
        public void onAdClosed(String oid) { events.add("closed " + oid); }
        public void onRewardEarned(String oid) { events.add("reward " + oid); }
    };
    private Activity activity;

    @Before
    public void setUp() {
        AdInitState.setUp();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void aFullScreenPlacementLoadsThenShowsAndCloses() {
        AdWrapper apply = AdLoaderRegistry.instance.findConfig("apply");
        assertNotNull(apply);
        AdLoaderRegistry.instance.showOid(activity, "apply", recorder);
        ShadowLooper.idleMainLooper();
        assertTrue(apply.canLoad(null)); // an ad is cached
        assertTrue(events.isEmpty() || events.equals(List.of("loaded apply"))); // or it was cached by a test before

        events.clear();
        apply.addListener(recorder);
        assertNotNull(apply.show(activity));
        ShadowLooper.idleMainLooper();
        apply.removeListener(recorder);
        assertEquals("showed apply", events.get(0)); // then the cache is refilled, and no reward comes
        assertEquals("closed apply", events.get(events.size() - 1));
        assertTrue(apply.canLoad(null));
        assertTrue(events.stream().noneMatch(e -> e.startsWith("reward")));
    }

    @Test
    public void aNativePlacementIsDrawnInItsContainerOnceLoaded() {
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        AdLoaderRegistry.instance.showOid(activity, "native5", null); // the home page preloads it (logAdPlacements)
        ShadowLooper.idleMainLooper();
        assertNotNull(AdLoaderRegistry.instance.createViewFor(container, "native5", null, activity));
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof MaxNativeAdView);
        assertNotNull(container.findViewById(R.id.titleTV)); // the placement's template
    }

    @Test
    public void anUnknownPlacementDoesNothing() {
        assertNull(AdLoaderRegistry.instance.findConfig("no_such_placement"));
        assertEquals(false, AdLoaderRegistry.instance.showOid(activity, "no_such_placement", recorder));
    }
}
