package app.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.inputmethod.EditorInfo;

import app.registry.ServiceManager;
import app.registry.ServiceType;

import com.bralerix.plugin.manager.App;

// The keyboard settings (ServiceType.SERVICE_SETTING): reads the values the settings pages write into the
// default shared preferences and keeps them in memory; an int flag of -1 means "not read yet".
public final class SettingService implements StartupTask {
    public static final String SEPARATORS = "&\t\n !\"(),./:;<>?@[\\]{}*+=_~|#$%^`";
    public static final String WORD_CONNECTORS = "'-";
    public static final String PRECEDED_BY_SPACE = "([{&";
    public static final int DEFAULT_LONG_PRESS_TIMEOUT = 300;

    // the number row and the selector bar, cached when the settings page changes them
    public static Boolean numberInputKeyEnabled;
    public static Boolean selectorBarEnabled;

    public Context context;
    public SharedPreferences preferences;

    public int vibrateOn = -1;
    public int hapticLevel = -1;
    public int autoCap = -1;
    public int popupOn = -1;
    public int soundOn = -1;
    public float keypressVolume = -2.0F;
    public int longPressTimeout = -1;
    public int gestureInput = -1;
    public int blockPotentiallyOffensive = -1;
    public int gesturePreviewTrail = -1;
    public int nextWordPrediction = -1;
    public int slidingKeyInputPreview = -1;
    public int useDoubleSpacePeriod = -1;
    public int keyHint = -1;
    public int autoCorrectionThresholdIndex = -1;
    public float autoCorrectionThreshold = -1.0F;
    public int portModeFlag = -1;
    public int landModeFlag = -1;
    public boolean qwertyFeatureEnabled = true;
    public boolean keyboardChanged;
    public boolean themeChanged;
    public boolean pendingRefresh;
    public String msgState;
    public final PanelConfig panelConfig = new PanelConfig();
    public final InputConfig inputConfig = new InputConfig();

    public static SettingService get() {
        return ServiceManager.getService(ServiceType.SERVICE_SETTING);
    }

    @Override
    public void initialize() {
        context = App.getContext();
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Override
    public void finish() {
        getMsgState();
    }

    // re-read every cached value from the preferences
    public void refresh() {
        vibrateOn = hapticLevel = autoCap = popupOn = soundOn = longPressTimeout = -1;
        gestureInput = blockPotentiallyOffensive = gesturePreviewTrail = nextWordPrediction = -1;
        slidingKeyInputPreview = useDoubleSpacePeriod = keyHint = -1;
        autoCorrectionThresholdIndex = -1;
        autoCorrectionThreshold = -1.0F;
        keypressVolume = -2.0F;
    }

    private int readFlag(int cached, String key, boolean defaultValue) {
        return cached != -1 ? cached : (preferences.getBoolean(key, defaultValue) ? 1 : 0);
    }

    public boolean isVibrateOn() {
        vibrateOn = readFlag(vibrateOn, "vibrate_on", true);
        return vibrateOn == 1;
    }

    public boolean isAutoCapEnabled() {
        autoCap = readFlag(autoCap, "auto_cap", true);
        return autoCap == 1;
    }

    public boolean isPreviewEnabled() {
        popupOn = readFlag(popupOn, "popup_on", true);
        return popupOn == 1;
    }

    public boolean isGestureEnabled() {
        gestureInput = readFlag(gestureInput, "gesture_input", true);
        return qwertyFeatureEnabled && gestureInput == 1;
    }

    public boolean isTrailVisible() {
        gesturePreviewTrail = readFlag(gesturePreviewTrail, "pref_gesture_preview_trail", true);
        return gesturePreviewTrail == 1;
    }

    public boolean isKeyHintEnabled() {
        keyHint = readFlag(keyHint, "pref_key_hint", true);
        return keyHint == 1;
    }

    public void syncKeyHint() {
        keyHint = -1;
        isKeyHintEnabled();
    }

    public void setQwertyFeatureEnabled(boolean enabled) {
        qwertyFeatureEnabled = enabled;
    }

    // a new keyboard language: the layout-dependent features start over
    public void onSubtypeChanged() {
        qwertyFeatureEnabled = true;
        gestureInput = -1;
    }

    // "0" off, "1" modest, "2" aggressive, "3" very aggressive
    public static String getAutoCorrectionThreshold(SharedPreferences prefs, String defaultValue) {
        return prefs.getString("auto_correction_threshold", defaultValue);
    }

    public boolean isAutoCorrectOn() {
        if (autoCorrectionThresholdIndex == -1) {
            try {
                autoCorrectionThresholdIndex = Integer.parseInt(getAutoCorrectionThreshold(preferences, "1"));
            } catch (NumberFormatException e) {
                autoCorrectionThresholdIndex = 1;
            }
            float[] thresholds = {Float.MAX_VALUE, 0.185F, 0.067F, Float.NEGATIVE_INFINITY};
            autoCorrectionThreshold = thresholds[Math.max(0, Math.min(3, autoCorrectionThresholdIndex))];
        }
        return autoCorrectionThresholdIndex != 0;
    }

    public boolean isRevertOn() {
        return preferences.getBoolean("pref_key_revert_autocorrect", true);
    }

    // "show_suggestions_setting": 0 always, 1 in portrait only, 2 never
    public boolean isSuggestionEnabled(int orientation) {
        String visibility = preferences.getString("show_suggestions_setting", "0");
        if ("2".equals(visibility)) {
            return false;
        }
        return !"1".equals(visibility) || orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    public boolean isSuggestionEnabled() {
        return isSuggestionEnabled(context.getResources().getConfiguration().orientation);
    }

    // suggestions for the word the cursor was moved into follow the prediction setting
    public boolean isSuggestionAllowed() {
        nextWordPrediction = readFlag(nextWordPrediction, "next_word_prediction", true);
        return nextWordPrediction == 1;
    }

    // words of the blocking (offensive) dictionary are kept out of the suggestions
    public boolean isBlockPotentiallyOffensive() {
        blockPotentiallyOffensive = readFlag(blockPotentiallyOffensive, "pref_key_block_potentially_offensive", true);
        return blockPotentiallyOffensive == 1;
    }

    public PanelConfig getPanelConfig() {
        return panelConfig;
    }

    public InputConfig getInputConfig() {
        return inputConfig;
    }

    public boolean isAnonymousMode() {
        return preferences.getBoolean("pref_anonymous_mode", false);
    }

    public boolean isVoiceInputAllowed(EditorInfo editorInfo) {
        if (!preferences.getBoolean("pref_voice_input_key", true)) {
            return false;
        }
        if (editorInfo == null) {
            return true;
        }
        int variation = editorInfo.inputType & (InputType.TYPE_MASK_CLASS | InputType.TYPE_MASK_VARIATION);
        return variation != (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)
                && variation != (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD)
                && variation != (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)
                && variation != (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
    }

    // the emoji drawing engine: "System" (or "1") draws emoji with the system font
    public String getSettingValue() {
        return preferences.getString("pref_emoji_engine", "System");
    }

    public String getSeparators() {
        return SEPARATORS;
    }

    public boolean isWordSeparator(int codePoint) {
        return SEPARATORS.indexOf(codePoint) >= 0;
    }

    public boolean isWordConnector(int codePoint) {
        return WORD_CONNECTORS.indexOf(codePoint) >= 0;
    }

    public boolean isUsuallyPrecededBySpace(int codePoint) {
        return PRECEDED_BY_SPACE.indexOf(codePoint) >= 0;
    }

    public int getLongPressTimeout() {
        if (longPressTimeout == -1) {
            int ms = preferences.getInt("pref_key_longpress_timeout", -1);
            longPressTimeout = ms >= 0 ? ms : DEFAULT_LONG_PRESS_TIMEOUT;
        }
        return longPressTimeout;
    }

    // -1: the system's own key feedback
    public static int getDefaultVibrationDuration(Resources resources) {
        return -1;
    }

    public static int getVibrationDuration(SharedPreferences prefs, Resources resources) {
        int ms = prefs.getInt("pref_vibration_duration_settings", -1);
        return ms >= 0 ? ms : getDefaultVibrationDuration(resources);
    }

    // key sound volume 0..1; -1 plays at the system's sound-effect volume
    public float getVolume() {
        if (keypressVolume == -2.0F) {
            float v = preferences.getFloat("pref_keypress_sound_volume", -1.0F);
            keypressVolume = v >= 0 ? v : -1.0F;
        }
        return keypressVolume;
    }

    public void setVolume(float value) {
        keypressVolume = value;
        preferences.edit().putFloat("pref_keypress_sound_volume", value).apply();
    }

    public static boolean isSoundOn() {
        SettingService s = get();
        s.soundOn = s.readFlag(s.soundOn, "sound_on", true);
        return s.soundOn == 1;
    }

    public static void setSoundOn(boolean on) {
        SettingService s = get();
        s.soundOn = on ? 1 : 0;
        s.preferences.edit().putBoolean("sound_on", on).apply();
    }

    // name (or package) of the key sound in use
    public static String getSoundName(String defaultName) {
        return get().preferences.getString("pref_keyboard_sound", defaultName);
    }

    public static void setSoundName(String name) {
        get().preferences.edit().putString("pref_keyboard_sound", name).apply();
    }

    public boolean isSplitMode() {
        return preferences.getBoolean("pref_split_keyboard", false);
    }

    public void setSplitMode(boolean split) {
        preferences.edit().putBoolean("pref_split_keyboard", split).apply();
        keyboardChanged = true;
    }

    public static boolean isOneHandMode() {
        return get().preferences.getBoolean("pref_setting_one_hand", false);
    }

    public static void setOneHandMode(Boolean oneHand) {
        SettingService s = get();
        s.preferences.edit().putBoolean("pref_setting_one_hand", oneHand).apply();
        s.keyboardChanged = true;
    }

    // 1: keys to the left, 2: keys to the right
    public static int getOneHandAlignment() {
        return get().preferences.getInt("pref_setting_one_hand_option", 1);
    }

    public static boolean isLandscape() {
        return App.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isWideScreen() {
        Configuration configuration = App.getContext().getResources().getConfiguration();
        return configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
                || configuration.smallestScreenWidthDp >= 600;
    }

    // one-handed, the keys leave room for the side bar (PanelAccess.getKeyboardViewHeight adds it back)
    public static int getKeyboardWidth(Context context) {
        int width = context.getResources().getDisplayMetrics().widthPixels;
        return isOneHandMode() ? width - context.getResources().getDimensionPixelSize(
                com.ikeyboard.theme.crystal.diamonds.R.dimen.one_hand_bar) : width;
    }

    // the keys take a third of a portrait screen and half of a landscape one, unless the user resized them
    public static int getKeyboardHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int saved = get().preferences.getInt(getKeyboardHeightKey(), 0);
        return saved > 0 ? saved : Math.round(metrics.heightPixels * (isLandscape() ? 0.5F : 0.33F));
    }

    // the height the user dragged the keys to (keyboard size popup), per orientation
    public static void setKeyboardHeight(int height) {
        get().preferences.edit().putInt(getKeyboardHeightKey(), height).apply();
    }

    public static String getKeyboardHeightKey() {
        return isLandscape() ? "pref_keyboard_height_land" : "pref_keyboard_height_port";
    }

    // space the user keeps free below the keys, in pixels
    public static int getBottomHeight(Context context) {
        return get().preferences.getInt("pref_keyboard_bottom_margin", 0);
    }

    public static boolean isNumberRowEnabled(Context context) {
        if (numberInputKeyEnabled == null) {
            numberInputKeyEnabled = get().preferences.getBoolean("pref_number_input_key", false);
        }
        return numberInputKeyEnabled;
    }

    // our own keys for password fields instead of the plain number/letter layout
    public static boolean isPasswordKeyboardEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_password_keyboard", false);
    }

    public static int getThemeOrderType() {
        return get().preferences.getInt("theme_applied_count", 0);
    }

    public static String getFloatMarginKey(boolean horizontal, boolean portrait) {
        return "pref_float_margin_" + (horizontal ? "h" : "v") + (portrait ? "_port" : "_land");
    }

    public static void saveDictInfoJson(String json) {
        get().preferences.edit().putString("pref_dict_info", json).apply();
    }

    // red-dot states of the push messages, one digit each
    public String getMsgState() {
        if (msgState == null) {
            msgState = preferences.getString("msg", "");
        }
        return msgState;
    }

    // the skin tone last picked for an emoji (by its code point) in the emoji popup; 0 when none was
    public static int toCodePoint(int codePoint) {
        return get().preferences.getInt("emoji_skin_tone_" + codePoint, 0);
    }

    public static void setSkinTone(int codePoint, int tone) {
        get().preferences.edit().putInt("emoji_skin_tone_" + codePoint, tone).apply();
    }

    // the last code point of an emoji (its skin tone when it has one)
    public static int lastCodePoint(String emoji) {
        if (emoji == null || emoji.isEmpty()) {
            return 0;
        }
        return Character.codePointBefore(emoji, emoji.length());
    }

    public static final class PanelConfig {
        // the suggestion strip stays as it is while locked
        public boolean locked;
    }

    public static final class InputConfig {
        // 0: delete sends a DEL key event, else the text is deleted through the connection
        public int deleteMode;
    }
}
