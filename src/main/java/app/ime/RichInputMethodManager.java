/*
 * Builds the app's list of enabled keyboard subtypes and wraps the system input method service.
 * initialize reads a ';'-separated preference of "locale:layout[:extra]" entries, which defaults
 * to the predefined resource array. It parses the entries into KeyboardSubtype objects, keeps
 * those whose locale has dictionaries in SettingsStore, and writes the filtered list back to the
 * same preference. getInstance initializes lazily with the application context, and
 * getInputMethodManager throws until that has happened. toRichSubtype converts a platform subtype
 * into the app's type and is also used by SubtypeSwitcher.
 */
package app.ime;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;

import com.ikeyboard.theme.crystal.diamonds.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.obvobex.KeyboardSubtype;
import appcontext.AppContextHolder;
import subtypes.DefaultSubtypes;
import subtypes.SettingsStore;
import util.Prefs;

public final class RichInputMethodManager {

    /**
     * Shared instance; it stays uninitialized until initialize sets helper.
     */
    public static final RichInputMethodManager instance = new RichInputMethodManager();

    /**
     * Subtypes that initialize dropped because their locale has no dictionary entry; each run of
     * initialize appends to this static list.
     */
    public static ArrayList<KeyboardSubtype> unsupportedSubtypes = new ArrayList();

    /**
     * Per input method, its enabled subtypes already converted with toRichSubtype;
     * SubtypeSwitcher.isSubtypeEnabled fills an entry the first time it asks for that input
     * method.
     */
    public final HashMap<InputMethodInfo, List<KeyboardSubtype>> enabledSubtypesCache = new HashMap();
    public final HashMap<InputMethodInfo, List<KeyboardSubtype>> lastSubtypesCache = new HashMap();
    public KeyboardSubtype[] enabledSubtypes;

    /**
     * A non-null helper is what marks the manager initialized; its systemService is cast to
     * InputMethodManager.
     */
    public InputMethodManagerCompat helper;

    public static KeyboardSubtype toRichSubtype(InputMethodSubtype inputMethodSubtype) {
        // The layout comes from the "KeyboardLayoutSet" extra value, then from
        // SettingsStore.layoutOverrides keyed "locale:extraValue" (locale "de" with extra "X"
        // gives "de:X"), and finally "qwerty".
        String layout = inputMethodSubtype.getExtraValueOf("KeyboardLayoutSet");
        if (layout == null) {
            // Fall back to the layout registered for this locale and extra value
            layout = SettingsStore.layoutOverrides.get(inputMethodSubtype.getLocale() + ":" + inputMethodSubtype.getExtraValue());
        }
        return new KeyboardSubtype(inputMethodSubtype.getLocale(),
                layout == null ? "qwerty" : layout,
                inputMethodSubtype.containsExtraValueKey("AsciiCapable"),
                inputMethodSubtype.getNameResId(),
                inputMethodSubtype.getExtraValue());
    }

    public final InputMethodManager getInputMethodManager() {
        if (!isInitialized()) {
            throw new RuntimeException("RichInputMethodManager is used before initialization");
        }
        return (InputMethodManager) helper.systemService;
    }

    public final boolean isInitialized() {
        return helper != null;
    }

    public static RichInputMethodManager getInstance() {
        RichInputMethodManager manager = instance;
        if (!manager.isInitialized()) {
            synchronized (RichInputMethodManager.class) {
                // The second check inside the class lock stops two threads that both passed the
                // first check from both calling initialize.
                if (!manager.isInitialized()) {
                    manager.initialize(AppContextHolder.getInstance().getContext());
                }
            }
        }
        return manager;
    }

    public final void initialize(Context context) {
        if (isInitialized()) {
            return;
        }
        // helper is set first, so isInitialized is true from here on even if the later steps fail.
        this.helper = new InputMethodManagerCompat(context);
        String str = "";
        // SettingsStore must be loaded before layoutOverrides, findExtraValue and
        // localeDictionaries are used below.
        synchronized (SettingsStore.lock) {
            if (!SettingsStore.initialized) {
                SettingsStore.init(context);
            }
        }
        try {
            Resources resources = context.getResources();
            if (resources != null) {
                String[] arrStr = resources.getStringArray(R.array.predefined_subtypes);
                String predefined = "";
                // Resource entries are joined with ';', so {"en:qwerty","fr:azerty"} becomes
                // "en:qwerty;fr:azerty"; this is only the default when the preference is absent.
                if (!(arrStr == null || arrStr.length == 0)) {
                    StringBuilder stringBuilder = new StringBuilder();
                    for (String entry : arrStr) {
                        if (stringBuilder.length() > 0) {
                            stringBuilder.append(";");
                        }
                        stringBuilder.append(entry);
                    }
                    predefined = stringBuilder.toString();
                }
                str = Prefs.getString("custom_input_styles", predefined);
            }
        } catch (Throwable e) {
            // Fall back to the default subtypes
        }
        KeyboardSubtype[] subtypes;
        // An empty string, whether from missing resources, a caught exception or an empty stored
        // value, selects the built-in defaults.
        if (TextUtils.isEmpty(str)) {
            subtypes = DefaultSubtypes.defaults;
        } else {
            String[] items = str.split(";");
            ArrayList<KeyboardSubtype> parsed = new ArrayList(items.length);
            for (String item : items) {
                String[] parts = item.split(":");
                // Entries with any other number of parts, such as "en" or "a:b:c:d", are skipped;
                // "de:qwertz" gives locale "de" and layout "qwertz", and findExtraValue supplies
                // the extra value.
                if (parts.length == 2 || parts.length == 3) {
                    String localeTag = parts[0];
                    String layout = parts[1];
                    String extraValue = null;
                    if (parts.length > 2) {
                        extraValue = parts[2];
                    }
                    if (TextUtils.isEmpty(extraValue)) {
                        extraValue = SettingsStore.findExtraValue(localeTag, layout);
                    }
                    parsed.add(DefaultSubtypes.create(localeTag, layout, extraValue));
                }
            }
            subtypes = (KeyboardSubtype[]) parsed.toArray(new KeyboardSubtype[parsed.size()]);
        }
        KeyboardSubtype[] enableSubtypes = subtypes;
        ArrayList arrayList = new ArrayList();

        int length = enableSubtypes.length;
        for (int i = 0; i < length; i++) {
            KeyboardSubtype enableSubtype = enableSubtypes[i];
            String localeTag = enableSubtype.localeTag;
            String[] dictType = (String[]) SettingsStore.localeDictionaries.get(localeTag);
            // A subtype is kept only when SettingsStore has a non-empty dictionary array for its
            // exact locale tag.
            if ((dictType != null && dictType.length > 0 ? 1 : 0) != 0) {
                arrayList.add(enableSubtype);
            } else {
                unsupportedSubtypes.add(enableSubtype);
            }
        }
        this.enabledSubtypes = (KeyboardSubtype[]) arrayList.toArray(new KeyboardSubtype[arrayList.size()]);
        KeyboardSubtype[] updateSubType = this.enabledSubtypes;
        // The filtered list is written back, so dropped entries no longer appear in the stored
        // preference.
        Prefs.putString("custom_input_styles", DefaultSubtypes.toPrefString(updateSubType));
    }

}
