package subtypes;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.ikeyboard.theme.crystal.diamonds.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import app.obvobex.KeyboardSubtype;

/**
 * The keyboard subtype tables: which layout a locale/extra-value pair uses, the layouts each locale offers, layout
 * display names and the dictionary types of each locale; and the display names of subtypes.
 * Filled from R.array.predefined_subtypes ("locale:layout[:extraValues]") by init().
 */
public final class SettingsStore {
    public static final Object lock = new Object();
    public static volatile boolean initialized;
    /** "locale:extraValues" -> layout. */
    public static final HashMap<String, String> layoutIds = new HashMap<>();
    /** The same table, read by the input method manager. */
    public static final HashMap<String, String> layoutOverrides = layoutIds;
    /** locale -> the layouts it offers. */
    public static final HashMap<String, String[]> localeLayouts = new HashMap<>();
    /** layout -> its display name. */
    public static final HashMap<String, String> layoutNames = new HashMap<>();
    /** locale -> its dictionary types (each offered language has a main dictionary, downloaded when missing). */
    public static final HashMap<String, String[]> localeDictionaries = new HashMap<>();

    private SettingsStore() {
    }

    public static void init(Context context) {
        synchronized (lock) {
            if (initialized) {
                return;
            }
            Resources resources = context.getResources();
            for (String entry : resources.getStringArray(R.array.predefined_subtypes)) {
                String[] parts = entry.split(":");
                if (parts.length < 2) {
                    continue;
                }
                String extra = parts.length > 2 ? parts[2] : null;
                register(parts[0], parts[1], extra);
            }
            initialized = true;
        }
    }

    /** Adds a locale/layout pair to the tables and returns its extra values. */
    public static String register(String localeTag, String layout, String extraValues) {
        if (extraValues == null) {
            extraValues = defaultExtraValues(layout);
        }
        layoutIds.put(localeTag + ":" + extraValues, layout);
        String[] layouts = localeLayouts.get(localeTag);
        if (layouts == null) {
            localeLayouts.put(localeTag, new String[]{layout});
        } else if (!contains(layouts, layout)) {
            String[] more = new String[layouts.length + 1];
            System.arraycopy(layouts, 0, more, 0, layouts.length);
            more[layouts.length] = layout;
            localeLayouts.put(localeTag, more);
        }
        if (!layoutNames.containsKey(layout)) {
            layoutNames.put(layout, layoutDisplayName(layout));
        }
        if (!localeDictionaries.containsKey(localeTag)) {
            localeDictionaries.put(localeTag, new String[]{"main"});
        }
        return extraValues;
    }

    /** The extra values of a locale/layout pair: those registered for it, else the defaults of its layout. */
    public static String findExtraValue(String localeTag, String layout) {
        String prefix = localeTag + ":";
        for (java.util.Map.Entry<String, String> entry : layoutIds.entrySet()) {
            if (entry.getKey().startsWith(prefix) && TextUtils.equals(entry.getValue(), layout)) {
                return entry.getKey().substring(prefix.length());
            }
        }
        return defaultExtraValues(layout);
    }

    /** The extra values for a locale/layout pair, recording the pair so the subtype finds its layout. */
    public static String buildExtraValues(String localeTag, String layout) {
        return register(localeTag, layout, findExtraValue(localeTag, layout));
    }

    /** Latin-letter layouts can type ASCII; all layouts offer emoji. */
    public static String defaultExtraValues(String layout) {
        boolean latin = "qwerty".equals(layout) || "qwertz".equals(layout) || "azerty".equals(layout)
                || "colemak".equals(layout) || "dvorak".equals(layout) || "pcqwerty".equals(layout)
                || "telex".equals(layout) || "bepo".equals(layout) || "spanish".equals(layout);
        return latin ? "AsciiCapable,EmojiCapable" : "EmojiCapable";
    }

    /** The language name of the subtype in its own language, with the layout name when withLayout is set. */
    public static String getDisplayName(KeyboardSubtype subtype, boolean withLayout) {
        String language = getShortDisplayName(subtype);
        if (TextUtils.isEmpty(language)) {
            return language;
        }
        String layoutName = subtype.getLayoutName();
        if (withLayout && !TextUtils.isEmpty(layoutName) && !language.equals(layoutName)) {
            return language + " (" + layoutName + ")";
        }
        return language;
    }

    /** The language name of the subtype in its own language; for "zz" (no language) the layout name. */
    public static String getShortDisplayName(KeyboardSubtype subtype) {
        if (subtype == null || TextUtils.isEmpty(subtype.localeTag)) {
            return "";
        }
        if ("zz".equals(subtype.localeTag)) {
            String name = layoutNames.get(subtype.getLayoutId());
            return name != null ? name : layoutDisplayName(subtype.getLayoutId());
        }
        Locale locale = toLocale(subtype.localeTag);
        String name = locale.getDisplayLanguage(locale);
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        return name.substring(0, 1).toUpperCase(locale) + name.substring(1);
    }

    /** The language code, upper case (e.g. "EN"). */
    public static String getShortestDisplayName(KeyboardSubtype subtype) {
        if (subtype == null || TextUtils.isEmpty(subtype.localeTag)) {
            return "";
        }
        return toLocale(subtype.localeTag).getLanguage().toUpperCase(Locale.ROOT);
    }

    public static Locale toLocale(String localeTag) {
        String[] parts = localeTag.split("_", 3);
        if (parts.length == 1) {
            return new Locale(parts[0]);
        } else if (parts.length == 2) {
            return new Locale(parts[0], parts[1]);
        }
        return new Locale(parts[0], parts[1], parts[2]);
    }

    /** "east_slavic" -> "East Slavic", "qwerty" -> "QWERTY" (short Latin layout names are acronyms). */
    public static String layoutDisplayName(String layout) {
        if (layout == null) {
            return "";
        }
        if (("qwerty".equals(layout) || "qwertz".equals(layout) || "azerty".equals(layout)
                || "dvorak".equals(layout) || "colemak".equals(layout) || "bepo".equals(layout))) {
            return layout.toUpperCase(Locale.ROOT);
        }
        ArrayList<String> words = new ArrayList<>();
        for (String word : layout.split("_")) {
            if (!word.isEmpty()) {
                words.add(word.substring(0, 1).toUpperCase(Locale.ROOT) + word.substring(1));
            }
        }
        return TextUtils.join(" ", words);
    }

    private static boolean contains(String[] values, String value) {
        for (String v : values) {
            if (TextUtils.equals(v, value)) {
                return true;
            }
        }
        return false;
    }
}
