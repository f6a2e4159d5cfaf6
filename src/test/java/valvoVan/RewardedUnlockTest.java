package valvoVan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.ikeyboard.theme.crystal.diamonds.R;

import ad.loader2.AdLoaderRegistry;
import ads.listener.AdListener;
import ads.nativeview.AdInitState;
import app.startup.SdkStartup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * The WhatsApp keyboard's "unlock" plays the rewarded placement: the ad shows and closes, and with no reward earned
 * the keyboard stays locked.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardedUnlockTest {
    @Test
    public void aRewardedAdWithoutARewardLeavesTheKeyboardLocked() {
        AdInitState.setUp();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ValvoVanPreviewFragment fragment = new ValvoVanPreviewFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper(); // the page preloads the rewarded placement

        List<String> events = new ArrayList<>();
        AdListener recorder = new AdListener() {
            public void onAdLoadStarted(String oid) { }
            public void onAdLoaded(String oid) { }
            public void onAdLoadError(String oid, String errorMsg) { }
            public void onAdShowed(String oid) { events.add("showed"); }
            public void onAdFailedToShow(String oid, String errorMsg) { }
            public void onAdClosed(String oid) { events.add("closed"); }
            public void onRewardEarned(String oid) { events.add("reward"); }
        };
        AdLoaderRegistry.instance.findConfig("general_rewarded").addListener(recorder);
        View unlock = fragment.requireView().findViewById(R.id.unlockWALayout);
        unlock.performClick();
        ShadowLooper.idleMainLooper();
        AdLoaderRegistry.instance.findConfig("general_rewarded").removeListener(recorder);

        assertEquals(List.of("showed", "closed"), events);
        assertFalse(SdkStartup.isWaUnlocked(activity));
        assertEquals(View.VISIBLE, unlock.getVisibility());
        assertEquals(View.GONE, fragment.requireView().findViewById(R.id.applyWATV).getVisibility());
    }
}
