/*
 * Locale and string helpers: parsing comma-separated key/value pairs into longs, building Locales
 * from underscore-separated strings through a synchronized cache, and formatting or inspecting
 * locale codes.
 */
package ime.util;

import android.content.res.Resources;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Locale;

import app.util.Logger;

public final class LocaleUtils {
    /**
     * Returned as-is for empty or malformed input, so every such caller shares this one mutable
     * map.
     */
    public static final HashMap<String,Long> longMap = new HashMap<String,Long>();
    public static final HashMap<String,Locale> localeCache = new HashMap<String,Locale>();



    public static HashMap<String,Long> parseLongMap(String str) {
        if (TextUtils.isEmpty(str)) {
            return longMap;
        }
        String[] tokens = str.split(",");
        int numTokens = tokens.length;
        // "a,1,b,2" gives {a=1, b=2}; "a,1,b" has an odd count and gives longMap. A non-numeric
        // value throws NumberFormatException, and a repeated key keeps its last value.
        if (numTokens < 2 || numTokens % 2 != 0) {
            return longMap;
        }
        HashMap<String,Long> map = new HashMap<String,Long>();
        for (int i = 0; i < numTokens / 2; i++) {
            map.put(tokens[2 * i], Long.parseLong(tokens[(2 * i) + 1]));
        }
        return map;
    }




    public static Locale localeFromString(String locale) {
        if (locale == null) {
            return null;
        }
        synchronized (localeCache) {
            if (localeCache.containsKey(locale)) {
                return (Locale) localeCache.get(locale);
            }
            // The limit of 3 keeps later underscores in the variant: "en_US_POSIX_X" yields
            // variant "POSIX_X".
            String[] localeArray = locale.split("_", 3);
            Locale loc;
            if (localeArray.length == 1) {
                loc = new Locale(localeArray[0]);
            } else if (localeArray.length == 2) {
                loc = new Locale(localeArray[0], localeArray[1]);
            } else if (localeArray.length == 3) {
                loc = new Locale(localeArray[0], localeArray[1], localeArray[2]);
            } else {
                Logger.logException(new Exception(String.format(
                        "Invalid localeStr in LocaleUtils.constructLocaleFromString, localeStr is %1$s", locale)));
                loc = new Locale(localeArray[0], localeArray[1], localeArray[2]);
            }

            // Entries are keyed by the exact input string and stay for the life of the process.
            localeCache.put(locale, loc);
            return loc;
        }
    }

    public static String currentLocaleTag(){
        // A default locale without a country gives a trailing underscore, e.g. "en_".
        return Locale.getDefault().getLanguage() + '_' + Locale.getDefault().getCountry();
    }

    public static boolean isChinese(@NonNull Locale locale) {
        return "zh".equalsIgnoreCase(locale.getLanguage()) ||
                "zh_tw".equalsIgnoreCase(locale.getLanguage());
    }

    public static String localeTag(@NonNull Resources resources, Locale sl ) {
        String localeCode = "";
        if (sl!=null) {
            localeCode = sl.toString();
        }
        // Falls back to the configuration locale and logs an error when sl is null or formats as
        // empty.
        if (TextUtils.isEmpty(localeCode)) {
            localeCode = resources.getConfiguration()
                    .locale
                    .toString();
            Logger.logError("LocaleUtils", "System is reporting no current subtype.", new Exception());
        }
        return localeCode;
    }

    public static Locale localeFromSimpleString(String localeStr) {
        if(TextUtils.isEmpty(localeStr)){
            return Locale.ROOT;
        }
        // Parts past the second are dropped: "en_US_POSIX" gives Locale("en", "US"). A string of
        // only underscores splits into no elements and falls through to ROOT.
        String[] locale = localeStr.split("_");
        if (locale.length > 1) {
            return  new Locale(locale[0], locale[1]);
        }
        if (locale.length > 0) {
            return  new Locale(locale[0]);
        }
        // return root locale instead of a null value.
        return Locale.ROOT;
    }
}
