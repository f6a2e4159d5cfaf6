package keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static starts.TestScreens.doStartInput;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import com.android.inputmethod.latin.LatinIME;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.common.PrefsUtils;
import flags.FeatureFlags;
import keyboard.theme.ThemeSkin;
import theme3.ThemeManager;

/**
 * The per-app theme variant: in WhatsApp (or a try-out field asking for it) the theme's "_wa" resources are used once
 * that variant is unlocked, and the keyboard is laid out again; while locked, or in another app, the plain theme stays.
 */
@RunWith(RobolectricTestRunner.class)
public class PerAppThemeTest {
    private LatinIME ime;
    private EditText field;

    @Test
    public void anUnlockedVariantIsUsedInItsAppAndALockedOneIsNot() {
        ime = Robolectric.setupService(LatinIME.class);
        ThemeManager themes = ThemeManager.SingletonHolder.INSTANCE;
        ThemeSkin theme = themes.createDefaultApkTheme(ime); // this app's own theme
        themes.applyTheme(theme);
        View before = show(editorInfo("com.whatsapp", null, null));
        assertNull(theme.resources.suffix);
        assertSame(before, ime.inputViewController.rootView);

        PrefsUtils.setBoolean(ime, "wa_unlocked", true);
        show(editorInfo("com.example.notes", null, null));
        assertNull(theme.resources.suffix);
        show(editorInfo("com.whatsapp", null, null));
        assertEquals("_wa", theme.resources.suffix);
        // the refresh lays the keyboard out again when it next shows
        View variant = show(editorInfo("com.whatsapp", null, null));
        assertNotSame(before, variant);

        Bundle extras = new Bundle();
        extras.putBoolean("tg_specific_theme", true);
        show(editorInfo("com.example.notes", null, null));
        show(editorInfo("com.example.tryout", "TryThemeSpecialFlag", extras));
        assertNull(theme.resources.suffix); // the Telegram variant is still locked
    }

    @After
    public void plainTheme() {
        // the theme and the last app are kept for the process: the next test's keyboard starts plain
        PrefsUtils.setBoolean(ime, "wa_unlocked", false);
        FeatureFlags.currentPackage = null;
        FeatureFlags.resourcePrefix = null;
        ((ThemeSkin) ThemeManager.SingletonHolder.INSTANCE.currentTheme).resources.suffix = null;
    }

    private static EditorInfo editorInfo(String packageName, String hint, Bundle extras) {
        EditorInfo info = new EditorInfo();
        info.packageName = packageName;
        info.hintText = hint;
        info.extras = extras;
        return info;
    }

    /** The keyboard starts on a field of that app; returns its root view. */
    private View show(EditorInfo editorInfo) {
        if (field == null) {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            field = new EditText(activity);
            activity.setContentView(field);
            field.requestFocus();
        }
        InputConnection connection = field.onCreateInputConnection(new EditorInfo());
        doStartInput(ime, connection, editorInfo);
        if (ime.inputViewController.rootView == null) {
            ime.setInputView(ime.onCreateInputView());
        }
        ime.onStartInputView(editorInfo, false);
        ShadowLooper.idleMainLooper();
        return ime.inputViewController.rootView;
    }
}
