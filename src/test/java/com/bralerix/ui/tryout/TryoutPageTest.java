package com.bralerix.ui.tryout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.android.inputmethod.latin.LatinIME;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

import app.theme2.ColorPalette;
import setup.SetupState;
import theme3.ThemeManager;

/** The try-out page, as the detail page opens it: it applies the theme and brings the keyboard up on its field. */
@RunWith(RobolectricTestRunner.class)
public class TryoutPageTest {
    private static final ThemeManager THEMES = ThemeManager.SingletonHolder.INSTANCE;

    @After
    public void leaveThePage() {
        SetupState.setVisible(false); // the pages are left started: their onStop would clear it for the keyboard
    }

    private static Intent tryout(String themeId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TryoutKeyboardActivity.class);
        intent.putExtra("key_tryout_type", 3);
        intent.putExtra("key_package_name", themeId);
        intent.putExtra("key_source", "store_single_category");
        return intent;
    }

    private static void enableKeyboard() {
        Context context = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD,
                context.getPackageName() + "/" + LatinIME.class.getName());
        shadowOf((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).setEnabledInputMethodInfoList(
                List.of(new InputMethodInfo(context.getPackageName(), LatinIME.class.getName(), "ime", null)));
    }

    private static String otherTheme() {
        for (ColorPalette theme : THEMES.getKeyboardThemes()) {
            if (!THEMES.isCurrentTheme(theme.themeId)) {
                return theme.themeId;
            }
        }
        throw new AssertionError("one keyboard theme only");
    }

    @Test
    public void theThemeIsAppliedAndTheKeyboardComesUp() {
        enableKeyboard();
        String themeId = otherTheme();
        TryoutKeyboardActivity page = Robolectric.buildActivity(TryoutKeyboardActivity.class, tryout(themeId)).setup().get();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(themeId, THEMES.currentTheme.themeId);
        assertEquals(page.getString(com.ikeyboard.theme.crystal.diamonds.R.string.action_applied_title),
                page.getBinding().actionText.getText().toString());
        assertTrue(page.getBinding().editText.hasFocus());
        assertTrue(shadowOf((InputMethodManager) page.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible());
    }

    @Test
    public void aThemeNotOnThePhoneIsNotApplied() {
        enableKeyboard();
        String before = THEMES.currentTheme.themeId;
        Robolectric.buildActivity(TryoutKeyboardActivity.class, tryout("com.example.no.such.theme")).setup();
        assertEquals(before, THEMES.currentTheme.themeId);
        assertEquals(RuntimeEnvironment.getApplication().getString(
                com.ikeyboard.theme.crystal.diamonds.R.string.tryout_theme_missing), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void beforeTheKeyboardIsSetUpNothingIsApplied() {
        String before = THEMES.currentTheme.themeId;
        Robolectric.buildActivity(TryoutKeyboardActivity.class, tryout(otherTheme())).setup();
        assertEquals(before, THEMES.currentTheme.themeId);
    }
}
