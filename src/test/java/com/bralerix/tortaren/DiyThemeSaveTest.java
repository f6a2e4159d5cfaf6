package com.bralerix.tortaren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.android.inputmethod.latin.setup.SetupKeyboardActivity;
import com.bralerix.model.CustomTheme2;
import com.ikeyboard.theme.crystal.diamonds.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

import ad.loader2.AdLoaderRegistry;
import ad.loader2.BaseAdWrapper;
import ads.nativeview.AdInitState;
import theme.detail.ThemeAction;
import theme.detail.ThemeDetailViewModel;
import theme3.ThemeManager;

/** Saving a DIY theme: the maker writes its preview and opens the save page; the theme is kept only on a reward. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DiyThemeSaveTest {

    @Test
    public void theSavedThemeIsKeptOnlyOnceTheRewardIsGranted() throws Exception {
        AdInitState.setUp(); // the ad placements, as the launcher registers them
        TortaRenActivity maker = Robolectric.buildActivity(TortaRenActivity.class,
                TortaRenActivity.createSourceIntent(RuntimeEnvironment.getApplication(), "home")).setup().get();
        // the keyboard preview starts hidden and shows once the page is laid out
        assertEquals(View.GONE, maker.previewContainer.getVisibility());
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, maker.previewContainer.getVisibility());
        // saved while the keyboard preview is shown: putting the preview away must not drop the delayed save
        maker.findViewById(R.id.custom_save).performClick();
        maker.findViewById(R.id.seek_bar_blur_hide_keyboard).performClick();
        assertEquals(View.GONE, maker.previewContainer.getVisibility());
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(maker).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(DiyThemeSaveActivity.class.getName(), next.getComponent().getClassName());
        CustomTheme2 theme = next.getParcelableExtra("key_theme");
        assertTrue(new File(theme.previewImagePath).isFile());
        assertEquals(4, theme.version);
        assertTrue(maker.isFinishing());

        // The save page: unlocking shows the rewarded ad, which closes without a reward: nothing is saved.
        org.robolectric.android.controller.ActivityController<DiyThemeSaveActivity> controller =
                Robolectric.buildActivity(DiyThemeSaveActivity.class, next).setup();
        DiyThemeSaveActivity page = controller.get();
        ThemeDetailViewModel model = page.getViewModel();
        assertEquals(ThemeAction.PURCHASE, model.action.getValue());
        page.findViewById(R.id.tvAdUnlock).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull(model.themeRepository);
        assertFalse(model.theme.isSaved);
        assertEquals(ThemeAction.PURCHASE, model.action.getValue());
        assertEquals(View.GONE, page.findViewById(R.id.tv_diy_theme_save_apply).getVisibility());

        // The test grants the reward: the theme is saved among the custom themes and the page offers "apply".
        ((BaseAdWrapper) AdLoaderRegistry.instance.findConfig("general_rewarded")).notifyOpened();
        ShadowLooper.idleMainLooper();
        assertNotNull(model.themeRepository);
        assertTrue(model.theme.isSaved);
        assertTrue(ThemeManager.SingletonHolder.INSTANCE.customThemes.contains(model.themeRepository));
        assertEquals(ThemeAction.APPLY, model.action.getValue());
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_diy_theme_save_apply).getVisibility());

        // Applying with the keyboard not set up yet runs the keyboard setup first.
        page.findViewById(R.id.tv_diy_theme_save_apply).performClick();
        Intent setup = shadowOf(page).getNextStartedActivity();
        assertEquals(SetupKeyboardActivity.class.getName(), setup.getComponent().getClassName());
        controller.destroy(); // the page stops listening to the shared rewarded placement
    }
}
