/*
 * Drives the main keyboard settings screen: preferences from XML are pruned by device and
 * configuration, and the vibration-duration seek bar reads and writes through a
 * VibrationDurationSource. Every shared-preference change passes through
 * onSharedPreferenceChanged, which logs an event, copies toggles into SettingService, requests a
 * backup, resyncs the vibration and sound checkboxes, refreshes the keyboard where needed and
 * notifies a hosting SettingsActivity. The auto-correction checkbox mirrors the
 * "auto_correction_threshold" string: updateAutoCorrection derives the check from it, and toggling
 * the box writes it back. The listener is registered while preferences are built and removed in
 * onDestroy.
 */
package sticker.store;

import android.app.backup.BackupManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;

import app.ime.AudioHapticManager;
import app.ime.SubtypeSwitcher;
import app.listeners.SettingService;
import app.registry.ServiceManager;
import app.registry.ServiceType;
import app.sticker.EmojiHelper;

import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.event.app.EventLogger;
import com.bralerix.preference.SeekBarPreference;
import com.bralerix.ui.SettingsActivity;

import appcontext.AppContextHolder;

public class SettingsFragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {

    public CheckBoxPreference vibratePreference;
    public CheckBoxPreference voiceInputPreference;
    /**
     * The host activity is supplied in onAttach and cleared in onDetach, and clicks on the
     * advanced settings group are routed to it.
     */
    public PreferenceChangeHandler listener;
    public CheckBoxPreference autoCorrectionPreference;

    public static final int NO_MODE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.prefs_compat);
        vibratePreference = findPreference("vibrate_on");
        voiceInputPreference = findPreference("pref_voice_input_key");

        autoCorrectionPreference = findPreference("auto_correction");
        final Resources resources = getResources();
        SubtypeSwitcher.initialize(getActivity());
        // These services are started ahead of the hasVibrator check at the end of this method,
        // which decides whether the vibrate option stays.
        AudioHapticManager.getInstance().initServices();
        final SharedPreferences sharedPrefs = getPreferenceManager().getSharedPreferences();
        // Registered as soon as the preferences are loaded, so changes made on this screen reach
        // onSharedPreferenceChanged; onDestroy unregisters it.
        sharedPrefs.registerOnSharedPreferenceChangeListener(this);
        PreferenceGroup generalGroup = findPreference("general_settings");
        // When the configuration disables the voice key option, the voice input checkbox is
        // removed from the general group.
        if (!resources.getBoolean(R.bool.config_enable_show_voice_key_option)) {
            generalGroup.removePreference(voiceInputPreference);
        }
        final SeekBarPreference vibrationDurationSettingsPref =
                findPreference("pref_vibration_duration_settings");
        // The seek bar may be absent from the XML, so the provider is attached only when the
        // preference was found.
        if (vibrationDurationSettingsPref != null) {
            vibrationDurationSettingsPref.setValueProvider(
                    new VibrationDurationSource(sharedPrefs, resources));
        }
        // Sets the vibrate checkbox and the duration bar's enabled state from SettingService
        // before the screen is shown.
        updateVibrationState();
        CheckBoxPreference selectorBarPreference = findPreference("pref_selector_bar");
        CheckBoxPreference pushKeyPreference = findPreference("pref_push_key");
        PreferenceGroup group = findPreference("pref_advanced_settings");
        // The click is handed to the host's handler, and its return value tells the framework
        // whether the click was consumed.
        group.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                return listener.onPreferenceChange(preference);
            }
        });
        String stickerDescription = getString(R.string.prefs_sticker2_description);
        int len = stickerDescription.length();
        if (len > 1 && stickerDescription.endsWith(".")) {
            stickerDescription.substring(0, len - 1);

        }
        // Without a vibrator the vibrate checkbox is dropped; the duration bar stays, and
        // updateVibrationState enables or disables it.
        if (!AudioHapticManager.getInstance().hasVibrator()) {
            generalGroup.removePreference(vibratePreference);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on every resume so the vibrate and sound checkboxes match SettingService's
        // current state.
        setCheckBoxState("vibrate_on", ((SettingService) ServiceManager.getService(ServiceType.SERVICE_SETTING)).isVibrateOn());
        setCheckBoxState("sound_on", SettingService.isSoundOn());
        EventLogger.logEvent(AppContextHolder.getInstance().getContext(), "settings", "show", "page");
        // When the current subtype is not enabled, the voice input checkbox is taken off the
        // screen.
        if (!SubtypeSwitcher.instance.isSubtypeEnabled()) {
            getPreferenceScreen().removePreference(voiceInputPreference);
        }

        // The box is re-derived from the stored threshold each time the page resumes.
        autoCorrectionPreference.setVisible(true);
        updateAutoCorrection();
    }

    @Override
    public void onSharedPreferenceChanged(final SharedPreferences sharedPrefs, final String key) {
        final FragmentActivity activity = getActivity();
        // Changes that arrive while the fragment has no activity are dropped, because the backup
        // request below needs an activity.
        if (activity == null) {
            Log.w("SettingsFragment", "onSharedPreferenceChanged called before activity starts.");
            return;
        }
        // Writes to this key cause no logging, no backup and no keyboard refresh.
        if (key.equals("PREF_SHARE_FILE_NAME")) {
            return;
        }
        try {
            // These keys skip logging and the SettingService mapping, but they still fall through
            // to the backup, vibration resync and refresh steps below.
            if (!key.equals("pref_keyboard_layout") && !key.equals("emoji_recent_keys") &&
                    !key.startsWith("pref_keyboard_font") &&
                    !key.equals("pref_apktheme_package_name") &&
                    !key.equals("last_user_dictionary_write_time")) {
                // If the key was removed, value is null and toString throws. The catch below
                // absorbs the error, so the switch is skipped but the trailing steps still run.
                Object value = sharedPrefs.getAll().get(key);
                String valueName = value.toString();
                boolean isOn = false;
                // Booleans are logged as "on" or "off" and set isOn; any other type keeps its
                // string form and leaves isOn false. Example: switching auto_cap on gives
                // valueName "on", sets autoCap to 1, and writes true to
                // settingService.preferences.
                if (valueName.equals("true")) {
                    valueName = "on";
                    isOn = true;
                } else if (valueName.equals("false")) {
                    valueName = "off";
                }
                final SettingService settingService = ServiceManager.getService(ServiceType.SERVICE_SETTING);
                switch (key) {
                    case "auto_cap":
                        getActivity();
                        EventLogger.logEvent("settings", "auto_cap", "item", "n", valueName);
                        settingService.autoCap = isOn ? 1 : 0;
                        settingService.preferences.edit().putBoolean("auto_cap", isOn).apply();
                        break;
                    case "vibrate_on":
                        getActivity();
                        EventLogger.logEvent("settings", "vibrate_on", "item", "n", valueName);
                        settingService.vibrateOn = isOn ? 1 : 0;
                        settingService.preferences.edit().putBoolean("vibrate_on", isOn).apply();
                        break;
                    case "sound_on":
                        getActivity();
                        EventLogger.logEvent("settings", "sound_on", "item", "n", valueName);
                        settingService.setSoundOn(isOn);
                        break;
                    case "popup_on":
                        getActivity();
                        EventLogger.logEvent("settings", "popup_on", "item", "n", valueName);
                        settingService.popupOn = isOn ? 1 : 0;
                        settingService.preferences.edit().putBoolean("popup_on", isOn).apply();
                        break;
                    case "pref_push_key":
                        getActivity();
                        EventLogger.logEvent("settings", "pref_push_key", "item", "n", valueName);
                        break;
                    case "pref_emoji_key":
                        getActivity();
                        EventLogger.logEvent("settings", "pref_emoji_key", "item", "n", valueName);
                        break;
                    case "auto_correction":
                        getActivity();
                        EventLogger.logEvent("settings", "correction", "item", "n", valueName);
                        // The checkbox already holds its new state when this runs. Turning it on
                        // restores the saved "previous_auto_correct_status" threshold, or the
                        // modest value when none was saved; turning it off writes the off value.
                        if (autoCorrectionPreference.isChecked()) {
                            // Restore the previously chosen threshold, falling back to "modest"
                            Context context = AppContextHolder.getInstance().getContext();
                            String modest = context.getString(R.string.auto_correction_threshold_mode_index_modest);
                            String previous = PreferenceManager.getDefaultSharedPreferences(context)
                                    .getString("previous_auto_correct_status", modest);
                            PreferenceManager.getDefaultSharedPreferences(context).edit()
                                    .putString("auto_correction_threshold", previous).apply();
                        } else {
                            Context context = AppContextHolder.getInstance().getContext();
                            String off = context.getString(R.string.auto_correction_threshold_mode_index_off);
                            PreferenceManager.getDefaultSharedPreferences(context).edit()
                                    .putString("auto_correction_threshold", off).apply();
                        }
                        // Re-derives the box from the threshold just written, so the two stay
                        // consistent.
                        updateAutoCorrection();
                        break;
                    case "gesture_input":
                        getActivity();
                        EventLogger.logEvent("settings_adv_settings", "gesture_input", "item", "n", valueName);
                        break;
                    // The threshold was set elsewhere, so the checkbox follows it.
                    case "auto_correction_threshold":
                        updateAutoCorrection();
                        break;
                    case "pref_number_input_key":
                        // Copied into the static SettingService flag. The keyboard-changed flag,
                        // the emoji reload and the refresh broadcast for this key happen after the
                        // switch.
                        SettingService.numberInputKeyEnabled = isOn;
                        getActivity();
                        EventLogger.logEvent("settings", "pref_number_input_key", "item", "n", valueName);
                        break;
                    case "pref_selector_bar":
                        SettingService.selectorBarEnabled = isOn;
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Tells Android's backup service that the app's data changed, so a backup is scheduled.
        new BackupManager(activity).dataChanged();
        getResources();
        // Runs for every key, so the vibrate and sound checkboxes and the duration bar's enabled
        // state follow SettingService after any change.
        updateVibrationState();
        final SettingService settingService = ServiceManager.getService(ServiceType.SERVICE_SETTING);
        // A size change only flags the keyboard as changed. The number key and selector bar also
        // reload emoji data and send a local "action_refresh_keyboard" broadcast for receivers in
        // this process.
        if (key.equals("keyboard_size_setting")) {
            settingService.keyboardChanged = true;
        } else if (key.equals("pref_emoji_key")) {
            EmojiHelper.reload();
        } else if (key.equals("pref_number_input_key") || key.equals("pref_selector_bar")) {
            settingService.keyboardChanged = true;
            EmojiHelper.reload();
            LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getContext()).sendBroadcast(new Intent("action_refresh_keyboard"));

        }
        // Only a SettingsActivity host is notified; other hosts are not told of the change.
        if (activity instanceof SettingsActivity) {
            final SettingsActivity sliderActivity = (SettingsActivity) activity;
            sliderActivity.onSettingsChanged();
        }
    }

    /**
     * Keys that are missing or are not checkboxes are ignored, because instanceof is false both
     * for null and for other preference types.
     */
    public final void setCheckBoxState(final String key, final boolean state) {
        final Preference pref = findPreference(key);
        if (pref instanceof CheckBoxPreference) {
            ((CheckBoxPreference) pref).setChecked(state);
        }
    }

    @Override
    public void onDisplayPreferenceDialog(Preference preference) {
        // A SeekBarPreference shows its own dialog, hosted by this fragment; every other type uses
        // the library's default dialog.
        if (preference instanceof SeekBarPreference) {
            ((SeekBarPreference) preference).showDialog(this);
        } else {
            super.onDisplayPreferenceDialog(preference);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * The duration setting follows the vibrate switch: it is enabled only while vibration is on,
     * and setShouldDisableView greys its view while it is disabled. The sound checkbox is copied
     * from SettingService as well.
     */
    public final void updateVibrationState() {
        final boolean vibrationOn = ((SettingService) ServiceManager.getService(ServiceType.SERVICE_SETTING)).isVibrateOn();
        setCheckBoxState("vibrate_on", vibrationOn);
        Preference vibrationDurationSettingsPref = findPreference("pref_vibration_duration_settings");
        if (vibrationDurationSettingsPref != null) {
            vibrationDurationSettingsPref.setEnabled(vibrationOn);
        }
        vibrationDurationSettingsPref = findPreference("pref_vibration_duration_settings");
        if (vibrationDurationSettingsPref != null) {
            vibrationDurationSettingsPref.setShouldDisableView(true);
        }
        if (SettingService.isSoundOn()) {
            setCheckBoxState("sound_on", true);
        } else {
            setCheckBoxState("sound_on", false);

        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This makes sure that the container activity has implemented the callback
        // interface. If not, it throws an exception.
        listener = (PreferenceChangeHandler) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment does not keep a reference to the detached activity.
        listener = null;
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy, matching the registration in onCreatePreferences.
        getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    /**
     * Reads the threshold through SettingService, passing modest as the fallback, and checks the
     * box unless the result equals the off string. For example, a stored off value unchecks the
     * box and any other value checks it.
     */
    public final void updateAutoCorrection() {
        Context context = AppContextHolder.getInstance().getContext();
        String off = context.getString(R.string.auto_correction_threshold_mode_index_off);
        String previousAutoCorrectSettingValue = SettingService.getAutoCorrectionThreshold(
                androidx.preference.PreferenceManager.getDefaultSharedPreferences(context),
                context.getString(R.string.auto_correction_threshold_mode_index_modest));
        autoCorrectionPreference.setChecked(!off.equals(previousAutoCorrectSettingValue));
    }
}
