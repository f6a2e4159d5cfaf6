package app.menu;

import android.preference.PreferenceManager;

import app.listeners.SettingService;
import app.menu2.SwitchMenuItem;

import appcontext.AppContextHolder;

import com.ikeyboard.theme.crystal.diamonds.R;

public final class AutoCorrectEnabledChecker implements SwitchMenuItem.CheckedProvider {

    @Override
    public final boolean isChecked() {
        return !SettingService
                .getAutoCorrectionThreshold(PreferenceManager
                        .getDefaultSharedPreferences(AppContextHolder.getInstance().getContext()),
                        AppContextHolder.getInstance().getContext()
                                .getString(R.string.auto_correction_threshold_mode_index_modest))
                .equals(AppContextHolder.getInstance().getContext().getResources()
                        .getString(R.string.auto_correction_threshold_mode_index_off));
    }
}
