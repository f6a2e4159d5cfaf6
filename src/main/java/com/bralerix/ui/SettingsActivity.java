package com.bralerix.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.Preference;

import com.ikeyboard.theme.crystal.diamonds.R;

import sticker.store.AdvancedSettingsFragment;
import sticker.store.LanguageSettingsFragment;
import sticker.store.PreferenceChangeHandler;
import sticker.store.SettingsFragment;

// The keyboard settings screen: the main preferences, and the advanced, auto-correction and per-language pages the
// preferences open. Once a setting changed, the keyboard is rebuilt when the screen is left.
public class SettingsActivity extends BaseActivity implements PreferenceChangeHandler {

    public TextView titleView;
    public boolean settingsChanged;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        titleView = findViewById(R.id.title);
        titleView.setText(R.string.title_preferences);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.settings_container, new SettingsFragment())
                    .commit();
        }
    }

    @Override
    public boolean onPreferenceChange(Preference preference) {
        String key = preference.getKey();
        Fragment page;
        if ("pref_advanced_settings".equals(key)) {
            page = new AdvancedSettingsFragment();
        } else if ("pref_language_settings".equals(key)) {
            LanguageSettingsFragment languagePage = new LanguageSettingsFragment();
            languagePage.languagePrefix = String.valueOf(preference.getTitle());
            page = languagePage;
        } else {
            return false;
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.settings_container, page)
                .addToBackStack(key)
                .commit();
        return true;
    }

    public void onSettingsChanged() {
        settingsChanged = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (settingsChanged) {
            settingsChanged = false;
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("action_refresh_keyboard"));
        }
    }
}
