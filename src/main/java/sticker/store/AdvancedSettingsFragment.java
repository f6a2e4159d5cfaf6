/*
 * Shows the keyboard's advanced settings screen from the prefs_advanced_compat XML and keeps it in
 * step with the shared preferences and the SettingService. onActivityCreated looks up the
 * preferences, wires click and slider callbacks and registers this fragment as a change listener.
 * Each later change goes through onSharedPreferenceChanged, which copies certain boolean keys into
 * SettingService, logs some of them and requests a backup. It then refreshes the auto-correct
 * value, the suggestion summary and the enabled state of the vibration and volume sliders. The
 * clear-typing-data entry opens a ConfirmDialog held in clearDataDialog, which dismissDialog
 * closes and onDestroy closes along with unregistering the listener.
 */
package sticker.store;

import android.app.Activity;
import android.app.backup.BackupManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.preference.CheckBoxPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceScreen;

import app.ime.AudioHapticManager;
import app.ime.SubtypeSwitcher;
import app.listeners.SettingService;
import app.registry.ServiceManager;
import app.registry.ServiceType;
import app.sticker.EmojiHelper;
import appcontext.AppContextHolder;
import colors.ColorStateLists;
import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.event.app.EventLogger;
import com.bralerix.preference.SeekBarPreference;
import com.bralerix.ui.SettingsActivity;
import dialog.ConfirmDialog;

public class AdvancedSettingsFragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * These are looked up in onActivityCreated; updateSuggestionSummary and updateAutoCorrectPref
     * dereference them, so those methods may run only after that lookup.
     */
    public ListPreference suggestionPref;
    public ListPreference autoCorrectPref;
    public PreferenceScreen clearDataPref;
    public CheckBoxPreference nextWordPref;
    /**
     * The confirmation dialog currently held, or null; set by showConfirmationDialog and cleared
     * by dismissDialog.
     */
    public ConfirmDialog clearDataDialog;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Every lookup by key in onActivityCreated relies on the keys defined in this XML
        // resource.
        addPreferencesFromResource(R.xml.prefs_advanced_compat);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // SubtypeSwitcher and AudioHapticManager are initialized before anything queries them,
        // since hasVibrator below reads from AudioHapticManager.
        SubtypeSwitcher.initialize(getContext());
        AudioHapticManager.getInstance().initServices();
        Resources res = getResources();
        SharedPreferences sp = getPreferenceManager().getSharedPreferences();
        // Registered here and unregistered in onDestroy, so every preference change made while the
        // fragment exists reaches onSharedPreferenceChanged.
        sp.registerOnSharedPreferenceChangeListener(this);
        suggestionPref = (ListPreference) findPreference("show_suggestions_setting");
        autoCorrectPref = (ListPreference) findPreference("auto_correction_threshold");
        nextWordPref = (CheckBoxPreference) findPreference("next_word_prediction");
        clearDataPref = (PreferenceScreen) findPreference("pref_clear_typing_data");
        // The summary is a format string filled with the app name.
        clearDataPref.setSummary(getString(R.string.pref_clear_typing_data_content,
                getString(R.string.app_name)));
        // Returning true marks the click as handled; the confirmation dialog does the rest.
        clearDataPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                showConfirmationDialog();
                return true;
            }
        });
        // The share entry only gets an app-specific summary and a listener that consumes the
        // click.
        Preference shareFile = (CheckBoxPreference) findPreference("pref_key_share");
        shareFile.setSummary(getString(R.string.pref_key_share, getString(R.string.app_name)));
        shareFile.setOnPreferenceClickListener(new NoOpClickListener());

        // Devices without a vibrator hide the vibration duration slider entirely, while
        // refreshDependentPrefs later only toggles its enabled state.
        if (!AudioHapticManager.getInstance().hasVibrator()) {
            findPreference("pref_vibration_duration_settings").setVisible(false);
        }

        // A build configuration flag decides whether gesture typing settings appear at all.
        if (!res.getBoolean(R.bool.config_gesture_input_enabled_by_build_config)) {
            findPreference("gesture_typing_settings").setVisible(false);
        }

        SeekBarPreference longPressDelayPreference =
                (SeekBarPreference) findPreference("pref_key_longpress_timeout");

        // Each slider may be absent from the XML, so callbacks are attached only when the key
        // resolves; each callbacks object gets the shared preferences and resources it reads and
        // stores its value through.
        if (longPressDelayPreference != null) {
            longPressDelayPreference.setCallbacks(new LongPressDelayCallbacks(sp, res));
        }

        SeekBarPreference vibrationDelayPreference =
                (SeekBarPreference) findPreference("pref_vibration_duration_settings");
        if (vibrationDelayPreference != null) {
            vibrationDelayPreference.setCallbacks(new DelaySeekBarCallbacks(sp, res));
        }

        SeekBarPreference volumePreference =
                (SeekBarPreference) findPreference("pref_keypress_sound_volume");

        if (volumePreference != null) {
            // The volume callbacks also receive the system AudioManager, obtained from the hosting
            // activity.
            AudioManager audioManager = (AudioManager)getActivity().getSystemService(Context.AUDIO_SERVICE);
            volumePreference.setCallbacks(new VolumeSeekBarCallbacks(sp, res, audioManager));
        }

        // Sets the slider enabled states from SettingService, then forces the list to rebind so
        // the visibility and summary changes made above are drawn.
        refreshDependentPrefs();
        getListView().getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        Activity activity = getActivity();
        // Puts back the activity's generic title when leaving this screen, unless the activity
        // itself is finishing; onViewCreated sets the advanced title.
        if (activity instanceof SettingsActivity) {
            if (!activity.isFinishing())
                ((SettingsActivity)activity).titleView.setText(R.string.title_preferences);
        }
        super.onDestroyView();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Skips the share file name key and any key whose value is now null, which is what getAll
        // returns for a removed key.
        if (!key.equals("PREF_SHARE_FILE_NAME")
                && sharedPreferences.getAll().get(key) != null) {
            SettingService service = (SettingService) ServiceManager.getService
                    (ServiceType.SERVICE_SETTING);
            // Reading through getAll lets keys of any type be handled as text; booleans become on
            // or off for logging and set bool, while any non-boolean value leaves bool false.
            String value = sharedPreferences.getAll().get(key).toString();
            boolean bool = false;
            if (value.equals("true")) {
                value = "on";
                bool = true;
            } else if (value.equals("false")) {
                value = "off";
            }
            try {
                int idx = -1;
                // These keys are left out of the copying step, but they still reach the backup
                // request and the refreshes below.
                if (key.equals("pref_keyboard_layout")
                        || key.equals("emoji_recent_keys")
                        || key.startsWith("pref_keyboard_font")
                        || key.equals("pref_apktheme_package_name")
                        || key.equals("last_user_dictionary_write_time")) {
                    // ignore
                } else {
                    // Maps each copied key to an index; any other key keeps -1 and matches no case
                    // in the second switch.
                    switch (key) {
                        case "gesture_input":
                            idx = 0;
                            break;
                        case "pref_key_block_potentially_offensive":
                            idx = 1;
                            break;
                        case "pref_gesture_preview_trail":
                            idx = 2;
                            break;
                        case "next_word_prediction":
                            idx = 3;
                            break;
                        case "pref_sliding_key_input_preview":
                            idx = 4;
                            break;
                        case "pref_key_use_double_space_period":
                            idx = 5;
                            break;
                    }
                    // Each case stores the flag both as 1 or 0 in a SettingService field and as a
                    // boolean in the service's preferences. For example next_word_prediction set
                    // to true gives value on, bool true, index 3 and nextWordPrediction 1. Only
                    // indexes 0 and 1 are logged.
                    switch (idx) {
                        case 0:
                            EventLogger.logEvent("settings_adv_settings", "gesture_input",
                                    "item", "n", value);
                            service.gestureInput = bool ? 1 : 0;
                            service.preferences.edit().putBoolean("gesture_input", bool).apply();
                            break;
                        case 1:
                            EventLogger.logEvent("settings_adv_settings",
                                    "pref_key_block_potentially_offensive", "item", "n", value);
                            service.blockPotentiallyOffensive = bool ? 1 : 0;
                            service.preferences.edit().putBoolean("pref_key_block_potentially_offensive", bool).apply();
                            break;
                        case 2:
                            service.gesturePreviewTrail = bool ? 1 : 0;
                            service.preferences.edit().putBoolean("pref_gesture_preview_trail", bool).apply();
                            break;
                        case 3:
                            service.nextWordPrediction = bool ? 1 : 0;
                            service.preferences.edit().putBoolean("next_word_prediction", bool).apply();
                            break;
                        case 4:
                            service.slidingKeyInputPreview = bool ? 1 : 0;
                            service.preferences.edit().putBoolean("pref_sliding_key_input_preview", bool).apply();
                            break;
                        case 5:
                            service.useDoubleSpacePeriod = bool ? 1 : 0;
                            service.preferences.edit().putBoolean("pref_key_use_double_space_period", bool).apply();
                            break;
                    }
                }
            } catch (Exception e) {
                // A failure while copying is only printed, so the backup request and refreshes
                // after it still run.
                e.printStackTrace();
            }

            // Every accepted change asks the Android backup service to schedule a backup of the
            // app's data.
            new BackupManager(AppContextHolder.getInstance().getContext()).dataChanged();
            Resources res = AppContextHolder.getInstance().getContext().getResources();
            // Auto-correct changes reset both cached threshold values in the service to -1, an
            // emoji key change reloads EmojiHelper, and a keyboard size change sets the service's
            // keyboardChanged flag.
            switch (key) {
                case "pref_auto_correct_settings":
                case "auto_correction_threshold":
                    service.autoCorrectionThresholdIndex = -1;
                    service.autoCorrectionThreshold = -1.0F;
                    break;
                case "pref_emoji_key":
                    EmojiHelper.reload();
                    break;
                case "keyboard_size_setting":
                    service.keyboardChanged = true;
                    break;
            }
            // These refreshes run for every accepted key, not only the ones handled above, and a
            // SettingsActivity host is told last.
            updateAutoCorrectPref();
            updateSuggestionSummary();
            res = AppContextHolder.getInstance().getContext().getResources();
            refreshDependentPrefs();
            Activity activity = getActivity();
            if (activity instanceof SettingsActivity) {
                ((SettingsActivity)activity).onSettingsChanged();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        EventLogger.logEvent(
                AppContextHolder.getInstance().getContext(),
                "settings",
                "show",
                "page");

        // Makes the auto-correct list visible again and re-reads its value and the suggestion
        // summary, so changes made while paused are shown.
        autoCorrectPref.setVisible(true);
        updateAutoCorrectPref();
        updateSuggestionSummary();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Activity activity = getActivity();
        if (activity instanceof SettingsActivity) {
            ((SettingsActivity)activity).titleView.setText(R.string.advanced_settings);
        }
    }

    @Override
    public void onDestroy() {
        // Stops change callbacks before the fragment goes away and closes any open confirmation
        // dialog so it does not outlive its host.
        getPreferenceManager().getSharedPreferences().
                unregisterOnSharedPreferenceChangeListener(this);
        dismissDialog();
        super.onDestroy();
    }

    @Override
    public void onDisplayPreferenceDialog(Preference preference) {
        // SeekBarPreference opens its own dialog through showDialog; every other type goes to the
        // library default, which handles only its built-in dialog preference types.
        if (preference instanceof SeekBarPreference) {
            ((SeekBarPreference)preference).showDialog(this);
        } else {
            super.onDisplayPreferenceDialog(preference);
        }
    }

    public final void dismissDialog() {
        // Can be called repeatedly or with no dialog: it dismisses only a showing dialog and
        // always clears the reference.
        if (clearDataDialog != null && clearDataDialog.isShowing()) {
            clearDataDialog.dismiss();
        }
        clearDataDialog = null;
    }

    public final void updateAutoCorrectPref() {
        // Reads the stored threshold mode from the default shared preferences, falling back to the
        // modest mode string when unset, and pushes it into the list.
        String autoCorrectMode = SettingService.getAutoCorrectionThreshold(
                PreferenceManager.getDefaultSharedPreferences(AppContextHolder.getInstance().getContext()),
                AppContextHolder.getInstance().getContext().getString(R.string.auto_correction_threshold_mode_index_modest));
        autoCorrectPref.setValue(autoCorrectMode);
        final String AUTO_CORRECTION_OFF = AppContextHolder.getInstance().getContext().getResources().getString(
                R.string.auto_correction_threshold_mode_index_off);
        // Next-word prediction can be toggled only while auto-correction is not off.
        boolean nonOff = !autoCorrectPref.getValue().equals(AUTO_CORRECTION_OFF);
        nextWordPref.setEnabled(nonOff);
        final String AUTO_CORRECTION_MODEST = AppContextHolder.getInstance().getContext().getResources().getString(
                R.string.auto_correction_threshold_mode_index_modest);
        String prevAutoCorrectStatus = PreferenceManager.getDefaultSharedPreferences
                (AppContextHolder.getInstance().getContext()).getString
                ("previous_auto_correct_status", AUTO_CORRECTION_MODEST);
        // Remembers the last mode other than off. Going from a mode A to off leaves A stored,
        // while switching to a new non-off mode B stores B; nothing is written when the value is
        // unchanged.
        if (!prevAutoCorrectStatus.equals(autoCorrectMode) &&
                !AUTO_CORRECTION_OFF.equals(autoCorrectMode)) {
            PreferenceManager.getDefaultSharedPreferences(getContext()).edit()
                    .putString("previous_auto_correct_status", autoCorrectMode)
                    .apply();
        }

    }

    public final void updateSuggestionSummary() {
        // Takes the display text at the index of the current value, so the
        // prefs_suggestion_visibilities array must line up with the list's entry values and the
        // value must be one of them, since a -1 index would be out of range.
        suggestionPref.setSummary(
                AppContextHolder.getInstance().getContext().getResources().getStringArray(R.array.prefs_suggestion_visibilities)
                        [suggestionPref.findIndexOfValue(suggestionPref.getValue())]);
    }

    public static final int DEFAULT_VALUE = 0;

    /**
     * Enables the vibration duration slider only while vibration is on and the volume slider only
     * while key sound is on; keys that do not resolve are skipped.
     */
    public final void refreshDependentPrefs() {
        SettingService service = (SettingService) ServiceManager.getService(ServiceType.SERVICE_SETTING);
        boolean enabled = service.isVibrateOn();
        Preference pref = findPreference("pref_vibration_duration_settings");
        if (pref != null) {
            pref.setEnabled(enabled);
        }
        enabled = service.isSoundOn();
        pref = findPreference("pref_keypress_sound_volume");
        if (pref != null) {
            pref.setEnabled(enabled);
        }
    }

    private void showConfirmationDialog() {
        // Closes any earlier dialog first so at most one is ever held in clearDataDialog.
        dismissDialog();
        ConfirmDialog.ConfirmDialogBuilder builder = new ConfirmDialog.ConfirmDialogBuilder(getActivity())
                .setLayout(R.layout.dialog_clear_typing_data)
                .setPositiveText(R.string.dialog_yes)
                .setPositiveColor(ColorStateLists.forActionText(getActivity(), getResources().getColor(R.color.app_main_color)))
                .setNegativeText(R.string.dialog_cancel)
                .setNegativeColor(ColorStateLists.forActionText(getActivity(), getResources().getColor(R.color.app_main_color)))
                .setPositiveListener(new ClearDataConfirmListener(this))
                .setNegativeListener(new DismissDialogListener(this));
        // Confirm goes to ClearDataConfirmListener and cancel to DismissDialogListener, and both
        // end in dismissDialog.
        clearDataDialog = new ConfirmDialog(builder);
        // An outside touch does not close the dialog and BackKeyListener consumes the back key, so
        // it closes through its buttons or dismissDialog.
        clearDataDialog.setCanceledOnTouchOutside(false);
        clearDataDialog.setOnKeyListener(new BackKeyListener());
        clearDataDialog.show();
    }
}
