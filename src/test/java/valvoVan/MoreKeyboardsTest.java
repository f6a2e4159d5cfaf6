package valvoVan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.bralerix.ui.detail.DetailActivity;
import com.ikeyboard.theme.crystal.diamonds.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.startup.SdkStartup;

/** The "more keyboards" page: WhatsApp and Telegram cards stay locked without a reward; a preview opens the detail page. */
@RunWith(RobolectricTestRunner.class)
public class MoreKeyboardsTest {
    private static View open(FragmentActivity activity) {
        ValvoVanPreviewFragment page = new ValvoVanPreviewFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        ShadowLooper.idleMainLooper();
        return page.requireView();
    }

    @Test
    public void theCardsStayLockedWhenTheRewardedAdGrantsNothing() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        View page = open(activity);
        assertEquals(View.VISIBLE, page.findViewById(R.id.unlockWALayout).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.applyWATV).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.unlockTGLayout).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.applyTGTV).getVisibility());

        page.findViewById(R.id.unlockWALayout).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(SdkStartup.isWaUnlocked(activity));
        assertEquals(View.VISIBLE, page.findViewById(R.id.waMaskView).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.applyWATV).getVisibility());
    }

    @Test
    public void theTelegramPreviewOpensTheDetailPageOnItsPage() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        open(activity).findViewById(R.id.previewTGIV).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("key_page", -1));
        assertEquals("more_keyboard_tg", detail.getStringExtra("key_source"));
    }
}
