/*
 * Holds the keyboard's built-in catalogue of input subtypes and the user's enabled subset, and
 * keeps that subset in step with shared preferences. The singleton's constructor fills allSubtypes
 * and customSubtypes. It then rebuilds enabledSubtypes and enabledLanguages from
 * "pref_added_subtypes", from the older "PREF_SUBTYPE" and "keyActiveSubtype" keys, or from the
 * device locale and country when none is stored. Lookup methods turn stored locale/layout pairs
 * back into subtype objects. Mutators edit the enabled list and keep currentIndex pointing into
 * it, and savePreferences writes both back. Two nested enums give per-country language lists that
 * remote feature flags switch on.
 */
package app.obvobex;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.ikeyboard.theme.crystal.diamonds.R;

import com.bralerix.event.app.EventLogger;


import app.ime.RichInputMethodManager;

import app.ime.SubtypeSwitcher;

import ime.util.LocaleUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.concurrent.ExecutorService;

import org.json.JSONArray;

import subtypes.DefaultSubtypes;

import subtypes.SettingsStore;

import appcontext.AppContextHolder;

import app.ads.core.FeatureConfigManager;

import app.util.Logger;

import util.Prefs;

import utils.ScreenUtils;

/**
 * Manages the master list of all possible keyboard subtypes and provides
 * utility methods for handling subtype logic.
 */
public final class SubtypeContainer {

        /**
         * Set once by getInstance. It is volatile so the double-checked lock there publishes a
         * fully built object. getCurrentSubtype reads and mutates through this field instead of
         * this, which is the same object once getInstance has returned it.
         */
        public static volatile SubtypeContainer instance;

        // This list contains all subtypes that the app supports.
        public ArrayList<KeyboardSubtype> allSubtypes = new ArrayList<>();
        // Custom subtypes that are not part of the built-in list.
        public ArrayList<KeyboardSubtype> customSubtypes = new ArrayList<>();
        // A list of subtypes that are currently enabled for the user.
        public ArrayList<KeyboardSubtype> enabledSubtypes = new ArrayList<>();
        // A list of language codes for the enabled subtypes.
        public ArrayList<String> enabledLanguages = new ArrayList<>();
        // A list of secondary subtypes used in suggestions.
        public ArrayList<KeyboardSubtype> secondarySubtypes = new ArrayList<>();
        // The index of the currently active subtype.
        public int currentIndex = 0;
        // A flag to handle special switching for "zz" locale.
        public boolean zzSwitched;

        /**
         * Initializes the list of all available keyboard subtypes.
         */
        public SubtypeContainer() {
                // Initialize the list of all possible subtypes.
                ArrayList<KeyboardSubtype> list = new ArrayList(146);
                // Each entry passes a locale tag, a layout id (null for some), a boolean, a name
                // string resource and a comma-separated extra-value string. Order matters because
                // findSubtypeByLanguage returns the first match. A lookup of "en" therefore stops
                // at this entry before reaching "en_US" or "en_GB".
                list.add(new KeyboardSubtype("en", null, true, R.string.ime_name, "TrySuppressingImeSwitcher,AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"));
                list.add(new KeyboardSubtype("en_US", null, true, R.string.ime_name, "TrySuppressingImeSwitcher,AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"));
                list.add(new KeyboardSubtype("en_GB", null, true, R.string.ime_name, "TrySuppressingImeSwitcher,AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"));
                list.add(new KeyboardSubtype("af", "qwerty", true, R.string.ime_name, "AsciiCapable,EmojiCapable"));
                list.add(new KeyboardSubtype("ar", null, false, R.string.ime_name, "SupportTouchPositionCorrection,EmojiCapable"));
                list.add(new KeyboardSubtype("be", "east_slavic", false, R.string.ime_name, "EmojiCapable"));
                list.add(new KeyboardSubtype("bg", "bulgarian", false, R.string.ime_name, "EmojiCapable"));
                // This is a second "bg" entry with its own layout id. A lookup by language alone
                // always stops at the "bulgarian" entry above, so this entry is reached only by
                // matching both the locale tag and the layout id, as findSubtype and
                // isPredefinedSubtype do.
                list.add(new KeyboardSubtype("bg", "bulgarian_bds", false, R.string.subtype_bulgarian_bds, "EmojiCapable"));
                list.add(new KeyboardSubtype("ca", "spanish", true, R.string.ime_name, "AsciiCapable,EmojiCapable"));
                list.add(new KeyboardSubtype("cs", null, true, R.string.ime_name, "AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"));
                list.add(new KeyboardSubtype("da", null, true, R.string.ime_name, "AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"));
                list.add(new KeyboardSubtype("de", null, true, R.string.ime_name, "AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"));
                list.add(new KeyboardSubtype("el", "greek", false, R.string.ime_name, "EmojiCapable"));
                list.add(new KeyboardSubtype("eo", "spanish", false, R.string.ime_name, "EmojiCapable"));
                list.add(new KeyboardSubtype("es", null, true, R.string.ime_name, "AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"));
                list.add(new KeyboardSubtype("es_US", "spanish", true, R.string.ime_name, "AsciiCapable,EmojiCapable"));
                list.add(new KeyboardSubtype("es_SA", "spanish", true, R.string.subtype_generic, "AsciiCapable,EmojiCapable"));
                list.add(new KeyboardSubtype("et_EE", "nordic", true, R.string.ime_name, "AsciiCapable,EmojiCapable"));
                list.add(new KeyboardSubtype("fa", "farsi", false, R.string.ime_name, "EmojiCapable"));
                list.add(new KeyboardSubtype("fi", null, true, R.string.ime_name, "AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"));
                list.add(new KeyboardSubtype("fr", null, true, R.string.ime_name, "AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"));
                list.add(new KeyboardSubtype("fr_CA", null, true, R.string.ime_name, "AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"));
                list.add(new KeyboardSubtype("hi", "hindi", false, R.string.ime_name, "EmojiCapable"));
                list.add(new KeyboardSubtype("hr", null, true, R.string.ime_name, "AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"));
                list.add(new KeyboardSubtype("hu", null, true, R.string.ime_name, "AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"));
                list.add(new KeyboardSubtype("hy_AM", "armenian_phonetic", false, R.string.ime_name, "EmojiCapable"));
                list.add(new KeyboardSubtype("in", "qwerty", true, R.string.ime_name, "AsciiCapable,EmojiCapable"));
                list.add(new KeyboardSubtype("is", "qwerty", true, R.string.ime_name, "AsciiCapable,EmojiCapable"));
                list.add(new KeyboardSubtype("it", null, true, R.string.ime_name, "AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"));
                list.add(new KeyboardSubtype("iw", null, false, R.string.ime_name, "SupportTouchPositionCorrection,EmojiCapable"));
                list.add(new KeyboardSubtype("ka_GE", "georgian", false, R.string.ime_name, "EmojiCapable"));
                list.add(new KeyboardSubtype("km_KH", "khmer", false, R.string.ime_name, "EmojiCapable"));
                list.add(new KeyboardSubtype("ky", "east_slavic", false, R.string.ime_name, "EmojiCapable"));
                list.add(new KeyboardSubtype("lo_LA", "lao", false, R.string.ime_name, "EmojiCapable"));
                list.add(new KeyboardSubtype("lt", "qwerty", true, R.string.ime_name, "AsciiCapable,EmojiCapable"));
                list.add(new KeyboardSubtype("lv", "qwerty", true, R.string.ime_name, "AsciiCapable,EmojiCapable"));
                list.add(new KeyboardSubtype("mk", "south_slavic", false, R.string.ime_name, "EmojiCapable"));
                list.add(new KeyboardSubtype("mn_MN", "mongolian", false, R.string.ime_name, "EmojiCapable"));
                list.add(new KeyboardSubtype("ms_MY", "qwerty", true, R.string.ime_name, "AsciiCapable,EmojiCapable"));
                list.add(new KeyboardSubtype("nb", null, true, R.string.ime_name, "AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"));
                list.add(new KeyboardSubtype("nl", null, true, R.string.ime_name, "AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"));
                list.add(new KeyboardSubtype("nl_BE", "azerty", true, R.string.ime_name, "AsciiCapable,EmojiCapable"));
                list.add(new KeyboardSubtype("pl", null, true, R.string.ime_name, "AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"));
                list.add(new KeyboardSubtype("pt_BR", "qwerty", true, R.string.ime_name, "AsciiCapable,EmojiCapable"));
                list.add(new KeyboardSubtype("pt_PT", "qwerty", true, R.string.ime_name, "AsciiCapable,EmojiCapable"));
                list.add(new KeyboardSubtype("ro", "qwerty", true, R.string.ime_name, "AsciiCapable,EmojiCapable"));
                list.add(new KeyboardSubtype("ru", null, false, R.string.ime_name, "SupportTouchPositionCorrection,EmojiCapable"));
                list.add(new KeyboardSubtype("sk", "qwerty", true, R.string.ime_name, "AsciiCapable,EmojiCapable"));
                list.add(new KeyboardSubtype("sl", "qwerty", true, R.string.ime_name, "AsciiCapable,EmojiCapable"));
                list.add(new KeyboardSubtype("sr", null, false, R.string.ime_name, "SupportTouchPositionCorrection,EmojiCapable"));
                list.add(new KeyboardSubtype("sv", null, true, R.string.ime_name, "AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"));
                list.add(new KeyboardSubtype("sw", "qwerty", true, R.string.ime_name, "AsciiCapable,EmojiCapable"));
                list.add(new KeyboardSubtype("th", "thai", false, R.string.ime_name, "EmojiCapable"));
                list.add(new KeyboardSubtype("tl", "spanish", true, R.string.ime_name, "AsciiCapable,EmojiCapable"));
                list.add(new KeyboardSubtype("tr", null, true, R.string.ime_name, "AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"));
                list.add(new KeyboardSubtype("uk", "east_slavic", false, R.string.ime_name, "EmojiCapable"));
                list.add(new KeyboardSubtype("vi", "telex", true, R.string.ime_name, "AsciiCapable,EmojiCapable"));
                list.add(new KeyboardSubtype("zu", "qwerty", true, R.string.ime_name, "AsciiCapable,EmojiCapable"));
                // This "zz" entry is the one getCurrentSubtype checks for. When it is the only
                // enabled subtype, it is swapped once for the subtype that matches the device
                // locale.
                list.add(new KeyboardSubtype("zz", "qwerty", true, R.string.ime_name, "AsciiCapable,EmojiCapable"));
                list.add(new KeyboardSubtype("ko", "korean", false, R.string.ime_name, "EmojiCapable"));
                list.add(new KeyboardSubtype("kn", "kannada", false, R.string.ime_name, "EmojiCapable"));
                list.add(new KeyboardSubtype("as", "assamese", false, R.string.ime_name, "EmojiCapable"));
                list.add(new KeyboardSubtype("ml", "malayalam", false, R.string.ime_name, "EmojiCapable"));
                list.add(new KeyboardSubtype("te", "telugu", false, R.string.ime_name, "EmojiCapable"));
                list.add(new KeyboardSubtype("bn", "bengali", false, R.string.ime_name, "EmojiCapable"));
                list.add(new KeyboardSubtype("pa", "punjabi", false, R.string.ime_name, "EmojiCapable"));
                list.add(new KeyboardSubtype("ta", "tamil", false, R.string.ime_name, "EmojiCapable"));
                list.add(new KeyboardSubtype("gu", "gujarati", false, R.string.ime_name, "EmojiCapable"));
                list.add(new KeyboardSubtype("mr", "marathi", false, R.string.ime_name, "EmojiCapable"));
                list.add(new KeyboardSubtype("ur", "urdu", false, R.string.ime_name, "EmojiCapable"));
                list.add(new KeyboardSubtype("ne", "nepali", false, R.string.ime_name, "EmojiCapable"));
                list.add(new KeyboardSubtype("or", "oriya", false, R.string.ime_name, "EmojiCapable"));
                list.add(new KeyboardSubtype("brx", "hindi", false, R.string.ime_name, "EmojiCapable"));
                list.add(new KeyboardSubtype("doi", "hindi", false, R.string.ime_name, "EmojiCapable"));
                list.add(new KeyboardSubtype("kok", "hindi", false, R.string.ime_name, "EmojiCapable"));
                list.add(new KeyboardSubtype("ks", "hindi", false, R.string.ime_name, "EmojiCapable"));
                list.add(new KeyboardSubtype("mai", "hindi", false, R.string.ime_name, "EmojiCapable"));
                list.add(new KeyboardSubtype("mni", "bengali", false, R.string.ime_name, "EmojiCapable"));
                list.add(new KeyboardSubtype("sa", "hindi", false, R.string.ime_name, "EmojiCapable"));
                list.add(new KeyboardSubtype("sd", "hindi", false, R.string.ime_name, "EmojiCapable"));
                list.add(new KeyboardSubtype("sat", "hindi", false, R.string.ime_name, "EmojiCapable"));
                list.add(new KeyboardSubtype("si", "sinhala", false, R.string.ime_name, "EmojiCapable"));
                list.add(new KeyboardSubtype("my_MM", "myanmar_zawgyi", false, R.string.ime_name, "EmojiCapable"));
                list.add(new KeyboardSubtype("bak", "bashkir", false, R.string.ime_name, "EmojiCapable"));
                list.add(new KeyboardSubtype("nk", "nko", false, R.string.ime_name, "SupportTouchPositionCorrection,EmojiCapable"));
                list.add(new KeyboardSubtype("ha", "qwerty", true, R.string.subtype_generic, "AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"));
                list.add(new KeyboardSubtype("jv", "qwerty", true, R.string.subtype_generic, "AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"));
                list.add(new KeyboardSubtype("su", "qwerty", true, R.string.subtype_generic, "AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"));
                list.add(new KeyboardSubtype("am", "amharic", false, R.string.subtype_generic, "SupportTouchPositionCorrection,EmojiCapable"));
                list.add(new KeyboardSubtype("az", "azerbaijani", true, R.string.subtype_generic, "AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"));
                list.add(new KeyboardSubtype("en_AU", null, true, R.string.subtype_generic, "TrySuppressingImeSwitcher,AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"));
                list.add(new KeyboardSubtype("en_CA", null, true, R.string.subtype_generic, "TrySuppressingImeSwitcher,AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"));
                list.add(new KeyboardSubtype("fil", "qwerty", true, R.string.subtype_generic, "AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"));
                list.add(new KeyboardSubtype("ku", "qwerty", true, R.string.subtype_generic, "AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"));
                list.add(new KeyboardSubtype("ig", "qwerty", true, R.string.subtype_generic, "AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"));
                list.add(new KeyboardSubtype("mg", "qwerty", true, R.string.subtype_generic, "AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"));
                list.add(new KeyboardSubtype("xh", "qwerty", true, R.string.subtype_generic, "AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"));
                list.add(new KeyboardSubtype("yo", "qwerty", true, R.string.subtype_generic, "AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"));
                list.add(new KeyboardSubtype("rw", "qwerty", true, R.string.subtype_generic, "AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"));
                list.add(new KeyboardSubtype("om", "oromo", true, R.string.subtype_generic, "AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"));
                list.add(new KeyboardSubtype("tig", "tigre", false, R.string.subtype_generic, "SupportTouchPositionCorrection,EmojiCapable"));
                list.add(new KeyboardSubtype("bo", "tibetan", false, R.string.subtype_generic, "SupportTouchPositionCorrection,EmojiCapable"));
                list.add(new KeyboardSubtype("ps", "pashto", false, R.string.subtype_generic, "SupportTouchPositionCorrection,EmojiCapable"));
                list.add(new KeyboardSubtype("ug", "uyghur", false, R.string.subtype_generic, "SupportTouchPositionCorrection,EmojiCapable"));
                list.add(new KeyboardSubtype("uz", "qwerty", true, R.string.subtype_generic, "AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"));
                list.add(new KeyboardSubtype("tk", "turkmen", true, R.string.subtype_generic, "AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"));
                list.add(new KeyboardSubtype("tg", "tajik", false, R.string.subtype_generic, "SupportTouchPositionCorrection,EmojiCapable"));
                list.add(new KeyboardSubtype("dv", "dhivehi", false, R.string.subtype_generic, "SupportTouchPositionCorrection,EmojiCapable"));
                list.add(new KeyboardSubtype("sq", "albanian", true, R.string.subtype_generic, "AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"));
                list.add(new KeyboardSubtype("an", "aragonese", true, R.string.subtype_generic, "AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"));
                list.add(new KeyboardSubtype("ast", "asturian", true, R.string.subtype_generic, "AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"));
                list.add(new KeyboardSubtype("eu", "qwerty", true, R.string.subtype_generic, "AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"));
                list.add(new KeyboardSubtype("bs", "bosnian", true, R.string.subtype_generic, "AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"));
                list.add(new KeyboardSubtype("br", "qwerty", true, R.string.subtype_generic, "AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"));
                list.add(new KeyboardSubtype("ce", "chechen", false, R.string.subtype_generic, "SupportTouchPositionCorrection,EmojiCapable"));
                list.add(new KeyboardSubtype("cv", "chuvash", false, R.string.subtype_generic, "SupportTouchPositionCorrection,EmojiCapable"));
                list.add(new KeyboardSubtype("gl", "qwerty", true, R.string.subtype_generic, "AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"));
                list.add(new KeyboardSubtype("ga", "qwerty", true, R.string.subtype_generic, "AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"));
                list.add(new KeyboardSubtype("fo", "qwerty", true, R.string.subtype_generic, "AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"));
                list.add(new KeyboardSubtype("nds", "qwerty", true, R.string.subtype_generic, "AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"));
                list.add(new KeyboardSubtype("sah", "sakha", false, R.string.subtype_generic, "SupportTouchPositionCorrection,EmojiCapable"));
                list.add(new KeyboardSubtype("lb", "qwerty", true, R.string.subtype_generic, "AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"));
                list.add(new KeyboardSubtype("mt", "qwerty", true, R.string.subtype_generic, "AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"));
                list.add(new KeyboardSubtype("oc", "azerty", true, R.string.subtype_generic, "AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"));
                list.add(new KeyboardSubtype("cy", "qwerty", true, R.string.subtype_generic, "AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"));
                list.add(new KeyboardSubtype("tt", "tatar", false, R.string.subtype_generic, "SupportTouchPositionCorrection,EmojiCapable"));
                list.add(new KeyboardSubtype("it_ch", "italian_ch", true, R.string.ime_name, "AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"));
                list.add(new KeyboardSubtype("kur_ckb", "kurdish_ckb", false, R.string.subtype_generic, "SupportTouchPositionCorrection,EmojiCapable"));
                // Language-only lookups of "sd" stop at the earlier "sd" entry, so this entry is
                // found by its full tag "sd_pk" or by its layout id.
                list.add(new KeyboardSubtype("sd_pk", "sindhi_pk", false, R.string.ime_name, "EmojiCapable"));
                list.add(new KeyboardSubtype("sr_latin", "serbian_latin", true, R.string.ime_name, "AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"));
                list.add(new KeyboardSubtype("gd", "qwerty", true, R.string.ime_name, "AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"));
                list.add(new KeyboardSubtype("nn", "nordic", true, R.string.ime_name, "AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"));
                list.add(new KeyboardSubtype("kk", "east_slavic", false, R.string.ime_name, "SupportTouchPositionCorrection,EmojiCapable"));
                list.add(new KeyboardSubtype("de_ch", "qwerty", true, R.string.ime_name, "AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"));
                list.add(new KeyboardSubtype("fy", "frisian", true, R.string.ime_name, "AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"));
                list.add(new KeyboardSubtype("fr_EU", "qwerty", true, R.string.ime_name, "AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"));
                list.add(new KeyboardSubtype("en_NZ", null, true, R.string.ime_name, "TrySuppressingImeSwitcher,AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"));
                list.add(new KeyboardSubtype("en_IN", null, true, R.string.ime_name, "TrySuppressingImeSwitcher,AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"));
                list.add(new KeyboardSubtype("es_MX", "spanish", true, R.string.ime_name, "AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"));
                list.add(new KeyboardSubtype("es_CO", "spanish", true, R.string.ime_name, "AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"));
                list.add(new KeyboardSubtype("es_AR", "spanish", true, R.string.ime_name, "AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"));
                list.add(new KeyboardSubtype("hmn", "qwerty", true, R.string.ime_name, "AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"));
                list.add(new KeyboardSubtype("en_PH", "english_ph", true, R.string.ime_name, "TrySuppressingImeSwitcher,AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"));
                list.add(new KeyboardSubtype("war", "waray", true, R.string.ime_name, "AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"));
                list.add(new KeyboardSubtype("ne_NP", "nepali_traditional", false, R.string.ime_name, "SupportTouchPositionCorrection,EmojiCapable"));
                // Replaces the empty list from the field initializer. Every catalogue lookup in
                // the methods below searches this list in insertion order.
                this.allSubtypes = list;

                // Register the stored custom input styles.
                for (KeyboardSubtype subtype : RichInputMethodManager.getInstance().enabledSubtypes) {
                        // enabledSubtypes is still empty here, so addCustomSubtype's duplicate
                        // test never fires and every entry from RichInputMethodManager is appended
                        // to customSubtypes. Passing false skips writing "custom_input_styles"
                        // during construction.
                        addCustomSubtype(subtype, false);
                }

                // Load and parse subtypes from shared preferences.
                AppContextHolder.getInstance().getContext();
                // Both lists are rebuilt from preferences below. Clearing them first means a
                // rebuild never keeps entries from an earlier state.
                enabledSubtypes.clear();
                enabledLanguages.clear();
                // The stored index is read before the list it indexes is rebuilt. It is
                // range-checked against the rebuilt list after savePreferences.
                currentIndex = Prefs.getInt("PREF_SUBTYPE_CURRENT", 0);
                // Written by saveEnabledSubtypes as ';'-separated entries of the form
                // "flag,locale:layout" or "0,locale", for example "1,de:qwerty;0,fr".
                String savedSubtypes = Prefs.getString("pref_added_subtypes", "");

                // If saved subtypes exist, parse them.
                if (!TextUtils.isEmpty(savedSubtypes)) {
                        // Tracing "1,de:qwerty;0,fr": the split gives "1,de:qwerty" and "0,fr".
                        // The first yields pair ["1","de:qwerty"] and the second pair ["0","fr"].
                        String[] subtypesArray = savedSubtypes.split(";");
                        for (String sType : subtypesArray) {
                                String[] pair = sType.split(",");
                                // An entry with no comma yields a single element and is skipped
                                // entirely, so it touches neither list.
                                if (pair.length > 1) {
                                        // Check if the subtype is enabled.
                                        if ("1".equals(pair[0])) {
                                                // "de:qwerty" becomes ["de","qwerty"]. An entry
                                                // stored without a layout gives a one-element array,
                                                // which isPredefinedSubtype rejects and
                                                // resolveSubtypeParts resolves by language alone.
                                                String[] props = pair[1].split(":");
                                                // A pair that matches a catalogue entry on both
                                                // locale tag and layout id is re-fetched by its
                                                // locale tag alone, so the object added is the first
                                                // catalogue entry for that tag.
                                                if (isPredefinedSubtype(props)) {
                                                        addSubtype(findSubtypeByLanguage(props[0]), false);
                                                } else {
                                                        // Pairs that are not in the catalogue go through
                                                        // findSubtype. That call may create a custom subtype
                                                        // for a known non-standard pair and save
                                                        // "custom_input_styles", or return
                                                        // SubtypeSwitcher.defaultSubtype.
                                                        KeyboardSubtype subType = resolveSubtypeParts(props);
                                                        // Handle shadow subtypes.
                                                        if (subType.getExtraValues().containsKey("isShadowSubtype")) {
                                                                // resolveShadow returns the same object when there
                                                                // is no "ShadowSubtype" extra. In that case the code
                                                                // falls through to addSubtype below, which returns
                                                                // without adding it because the marker is still
                                                                // present.
                                                                KeyboardSubtype newType = resolveShadow(subType);
                                                                if (subType != newType) {
                                                                        // removeSubtype returns without changes when subType
                                                                        // is not in the enabled list or is its only entry.
                                                                        // It also calls savePreferences when it does remove
                                                                        // something.
                                                                        removeSubtype(subType);
                                                                        addSubtype(newType, false);
                                                                        // Skips the addSubtype below, so the shadow entry
                                                                        // itself never reaches the enabled list.
                                                                        continue;
                                                                }
                                                        }
                                                        addSubtype(subType, false);
                                                }
                                        } else {
                                                // Disabled entries keep only their language in
                                                // enabledLanguages. saveEnabledSubtypes writes each
                                                // such language back as a "0," entry unless an
                                                // enabled subtype with that tag has appeared in the
                                                // meantime.
                                                enabledLanguages.add(pair[1]);
                                        }
                                }
                        }
                        // The cache is cleared once, after the loop, so it is emptied only after
                        // every stored entry has been added.
                        RichInputMethodManager.getInstance().enabledSubtypesCache.clear();
                        // Each call removes one of two enabled entries that share a locale tag,
                        // one with the named layout and one with another layout, keeping whichever
                        // sits at currentIndex. These three pairs match subtypes that findSubtype
                        // can build itself.
                        removeDuplicateSubtype("fr", "bepo");
                        removeDuplicateSubtype("my_MM", "myanmar");
                        removeDuplicateSubtype("vi", "telex");
                } else {
                        // If no saved subtypes, try to derive from legacy preferences.
                        String tempSubtypes = Prefs.getString("PREF_SUBTYPE", "");
                        // With neither the current nor the legacy list stored, defaults come from
                        // the device locale and the country reported by ScreenUtils.
                        if (TextUtils.isEmpty(tempSubtypes)) {
                                Locale deviceLocale = Locale.getDefault();
                                // Built as language plus "_" plus country, for example "hi_IN". An
                                // empty country gives "hi_", which findForLocale still accepts as
                                // non-empty.
                                String localeTag = deviceLocale.getLanguage() + "_" + deviceLocale.getCountry();
                                String countryCode = ScreenUtils.getCountryCode();
                                // Determine subtypes based on the device's country and locale.
                                NationLanguage nation = NationLanguage.findForLocale(localeTag, countryCode);
                                ArrayList<KeyboardSubtype> defaultSubtypes = new ArrayList<>();
                                defaultSubtypes.add(getDefaultSubtype());
                                // The country's primary language is added unless both it and the
                                // device locale are English. For country "in" with device "en_US",
                                // "en_IN" and "en_US" both start with "en", so nothing is added.
                                // With device "hi_IN", the "en_IN" entry is added.
                                if (nation != null && (!nation.languageCode.startsWith("en") || !localeTag.startsWith("en"))) {
                                        defaultSubtypes.add(findSubtypeByLanguage(nation.languageCode));
                                        if (nation.fallbackLanguages != null && nation.fallbackLanguages.length > 0) {
                                                // Fallback codes missing from the catalogue, such as
                                                // "zh" or "zh_TW" in several rows, resolve to
                                                // SubtypeSwitcher.defaultSubtype through
                                                // findSubtypeByLanguage.
                                                secondarySubtypes.clear();
                                                for (int i = 0; i < nation.fallbackLanguages.length; i++) {
                                                        secondarySubtypes.add(findSubtypeByLanguage(nation.fallbackLanguages[i]));
                                                }
                                        }
                                }

                                // Enable the determined default subtypes.
                                if (defaultSubtypes.size() > 0) {
                                        // enableSubtype skips a subtype equal to one already
                                        // enabled. A country language that resolves to the same
                                        // subtype as the locale default is therefore enabled only
                                        // once.
                                        for (KeyboardSubtype subtype : defaultSubtypes) {
                                                enableSubtype(subtype, false);
                                        }
                                }
                                // Scans for any enabled subtype whose asciiCapable flag is set,
                                // stopping at the first hit.
                                boolean hasAscii = false;
                                Iterator<KeyboardSubtype> it = enabledSubtypes.iterator();
                                while (true) {
                                        if (!it.hasNext()) {
                                                break;
                                        } else if (it.next().asciiCapable) {
                                                hasAscii = true;
                                                break;
                                        }
                                }
                                // Ensure at least one ASCII-capable keyboard is enabled.
                                if (!hasAscii) {
                                        // The "en" lookup returns the first catalogue entry, whose
                                        // constructor call passes true and "AsciiCapable". This
                                        // guarantees at least one such entry whenever the scan
                                        // above found none.
                                        enableSubtype(findSubtypeByLanguage("en"), false);
                                }
                        } else {
                                // Parse the legacy format string.
                                String[] items = tempSubtypes.split(",");
                                for (int i = 0; i < items.length; i++) {
                                        if (!TextUtils.isEmpty(items[i])) {
                                                String[] props = items[i].split(":");
                                                // The language is recorded before resolution. It is
                                                // recorded even when the item resolves only to
                                                // SubtypeSwitcher.defaultSubtype.
                                                enabledLanguages.add(props[0]);
                                                if (isPredefinedSubtype(props)) {
                                                        addSubtype(findSubtypeByLanguage(props[0]), false);
                                                } else {
                                                        addSubtype(resolveSubtypeParts(props), false);
                                                }
                                        }
                                }
                                RichInputMethodManager.getInstance().enabledSubtypesCache.clear();
                                removeDuplicateSubtype("fr", "bepo");
                                removeDuplicateSubtype("my_MM", "myanmar");
                                removeDuplicateSubtype("vi", "telex");
                                // Deleted after migration. savePreferences below then writes
                                // "pref_added_subtypes", so later starts take the first branch.
                                Prefs.remove("PREF_SUBTYPE");
                        }

                        // Merge languages from the legacy active subtypes pref, then remove it.
                        savedSubtypes = Prefs.getString("keyActiveSubtype", "");
                        if (!TextUtils.isEmpty(savedSubtypes)) {
                                try {
                                        JSONArray activeSubtype = new JSONArray(savedSubtypes);
                                        for (int i = 0; i < activeSubtype.length(); i++) {
                                                String lan = activeSubtype.getJSONObject(i).getString("lan");
                                                if (!enabledLanguages.contains(lan)) {
                                                        enabledLanguages.add(lan);
                                                }
                                        }
                                } catch (Exception e) {
                                        // Any parse or type error is logged and ends the merge.
                                        // Languages added before the failing element stay.
                                        Log.e("SubtypeContainer", null, e);
                                }
                                // Placed after the try block, so the key is removed even when its
                                // JSON could not be parsed.
                                Prefs.remove("keyActiveSubtype");
                        }
                }

                // Persist the loaded state and ensure the current index is valid.
                savePreferences();
                // The rebuilt list may be shorter than the one the stored index referred to. The
                // index falls back to 0, and the shadow flag is cleared because it described the
                // old position.
                if (currentIndex >= enabledSubtypes.size() || currentIndex < 0) {
                        currentIndex = 0;
                        Prefs.putInt("PREF_SUBTYPE_CURRENT", 0);
                        Prefs.putBoolean("PREF_SUBTYPE_SHADOW", false);
                }

                // Load secondary subtypes if they haven't been loaded yet.
                if (this.secondarySubtypes == null || this.secondarySubtypes.size() <= 0) {
                        Locale locale = Locale.getDefault();
                        // This repeats the country lookup done when no list was stored, for the
                        // paths that did not run it.
                        NationLanguage nation = NationLanguage.findForLocale(locale.getLanguage() + "_" + locale.getCountry(), ScreenUtils.getCountryCode());
                        this.secondarySubtypes.clear();
                        // With no matching country row the list stays empty. getSuggestedSubtypes
                        // then adds no fallbacks unless it finds an override itself.
                        if (nation != null && nation.fallbackLanguages != null && nation.fallbackLanguages.length > 0) {
                                this.secondarySubtypes.clear();
                                for (int i = 0; i < nation.fallbackLanguages.length; i++) {
                                        this.secondarySubtypes.add(findSubtypeByLanguage(nation.fallbackLanguages[i]));
                                }
                        }
                }
        }

        /**
         * Adds a subtype to the internal enabled lists if it's not already present.
         *
         * @param subtype The subtype to enable.
         * @param save    Whether to immediately save the updated list to preferences.
         */
        public final void enableSubtype(KeyboardSubtype subtype, boolean save) {
                // Linear scan that drops null entries as it goes. Unlike addSubtype, it treats any
                // subtype equal by equals as already enabled, whatever the layout ids.
                ListIterator<KeyboardSubtype> itr = enabledSubtypes.listIterator();
                while (itr.hasNext()) {
                        KeyboardSubtype ele = itr.next();
                        if (ele == null) {
                                itr.remove();
                        } else if (ele.equals(subtype)) {
                                // Subtype is already enabled, do nothing.
                                return;
                        }
                }
                // New entries go to the end of the list, so the entry at currentIndex stays the
                // same.
                enabledSubtypes.add(subtype);
                String localeTag = subtype.localeTag;
                // enabledLanguages holds each locale tag once. Several enabled subtypes with the
                // same tag share one entry there.
                if (!enabledLanguages.contains(localeTag)) {
                        enabledLanguages.add(localeTag);
                }
                // The constructor passes false and saves once at the end. Other callers pass true
                // to persist each change immediately.
                if (save) {
                        savePreferences();
                }
        }

        /**
         * Adds a subtype to the enabled lists, but ignores shadow subtypes.
         *
         * @param subtype The subtype to add.
         * @param save    Whether to save the preferences after adding.
         */
        public final void addSubtype(KeyboardSubtype subtype, boolean save) {
                // Shadow subtypes never enter the enabled list through this method. The
                // constructor resolves them with resolveShadow before calling it.
                if (subtype.getExtraValues().containsKey("isShadowSubtype")) {
                        return;
                }
                ListIterator<KeyboardSubtype> itr = enabledSubtypes.listIterator();
                while (itr.hasNext()) {
                        KeyboardSubtype ele = itr.next();
                        if (ele == null) {
                                itr.remove();
                        } else if (ele.equals(subtype) && TextUtils.equals(ele.getLayoutId(), subtype.getLayoutId())) {
                                return;
                        }
                }
                enabledSubtypes.add(subtype);
                String localeTag = subtype.localeTag;
                if (!enabledLanguages.contains(localeTag)) {
                        enabledLanguages.add(localeTag);
                }
                if (save) {
                        savePreferences();
                }
        }

        /**
         * Checks if a subtype described by a string array is a predefined (built-in) one.
         *
         * @param props Array containing the locale tag and layout ID.
         * @return True if the subtype is predefined, false otherwise.
         */
        public final boolean isPredefinedSubtype(String[] props) {
                // A one-element array, meaning a locale with no layout, never counts as
                // predefined. It is resolved by language instead.
                if (props.length > 1) {
                        for (KeyboardSubtype preinstallSubtype : this.allSubtypes) {
                                if (TextUtils.equals(props[0], preinstallSubtype.localeTag)
                                        && TextUtils.equals(props[1], preinstallSubtype.getLayoutId())) {
                                        return true;
                                }
                        }
                }
                return false;
        }

        /**
         * Removes a duplicate subtype if two entries for the same language code exist.
         * The entry at the current index is kept.
         *
         * @param langCode   The language code to check for duplicates (e.g., "fr").
         * @param removeCode The layout ID whose entry is removed unless it is the current subtype.
         */
        public final void removeDuplicateSubtype(String langCode, String removeCode) {
                // The "containFrench"/frSubtype/frindex group records the entry whose layout
                // equals removeCode. The "containBepo" group records an entry for langCode with
                // any other layout.
                boolean containBepo = false;
                boolean containFrench = false;
                KeyboardSubtype frSubtype = null;
                KeyboardSubtype bepoSubtype = null;
                int frindex = 0, bepoindex = 0;

                // Find the entry with the given layout and the entry with another layout.
                for (int i = 0; i < enabledSubtypes.size(); i++) {
                        KeyboardSubtype subtype = enabledSubtypes.get(i);
                        if (langCode.equals(subtype.localeTag)) {
                                if (removeCode.equals(subtype.getLayoutId())) {
                                        containFrench = true;
                                        frSubtype = subtype;
                                        frindex = i;
                                } else {
                                        containBepo = true;
                                        bepoSubtype = subtype;
                                        bepoindex = i;
                                }
                        }
                }
                // If both exist, keep the active one; otherwise drop the one with the given layout.
                if (containBepo && containFrench) {
                        if (frindex == currentIndex) {
                                enabledSubtypes.remove(bepoSubtype);
                                // customSubtypes is saved only when the removed entry was actually
                                // in it.
                                if (customSubtypes.remove(bepoSubtype)) {
                                        saveCustomSubtypes();
                                }
                                // Removing an entry at or after currentIndex leaves the current
                                // entry at the same index, so the index is left as it is.
                                if (bepoindex >= currentIndex) {
                                        return;
                                }
                        } else {
                                enabledSubtypes.remove(frSubtype);
                                if (customSubtypes.remove(frSubtype)) {
                                        saveCustomSubtypes();
                                }
                                if (frindex >= currentIndex) {
                                        return;
                                }
                        }
                        // Removing an entry before currentIndex shifts the current one left. For
                        // [en, vi/qwerty, vi/telex] with "vi","telex" and index 2, the qwerty
                        // entry at 1 is dropped and the index becomes 1, still pointing at
                        // vi/telex.
                        currentIndex -= 1;
                        Prefs.putInt("PREF_SUBTYPE_CURRENT", currentIndex);
                }
        }

        /**
         * Determines the default subtype based on the device's language and country settings.
         *
         * @return The default KeyboardSubtype.
         */
        public final KeyboardSubtype getDefaultSubtype() {
                // With a country set, an exact tag match wins. "en_GB" returns the "en_GB" entry,
                // while "de_AT" has no exact entry and falls through to the language lookup, which
                // gives "de".
                Locale locale = Locale.getDefault();
                // When the country is empty, the exact search is skipped. Otherwise the tag would
                // end in "_" and match no entry.
                if (!TextUtils.isEmpty(locale.getCountry())) {
                        String localeTag = locale.getLanguage() + "_" + locale.getCountry();
                        // First, try to find a subtype that exactly matches the locale tag.
                        for (KeyboardSubtype subtype : this.allSubtypes) {
                                if (TextUtils.equals(localeTag, subtype.localeTag)) {
                                        return subtype;
                                }
                        }
                }
                // If no exact match, find a subtype based on the language code only.
                return findSubtypeByLanguage(locale.getLanguage());
        }

        /**
         * Generates a list of suggested subtypes based on locale and country settings.
         *
         * @return A list of suggested subtypes.
         */
        public final List<KeyboardSubtype> getSuggestedSubtypes() {
                // Builds the list of subtypes offered to the user from the locale default, the
                // override or country row, and secondarySubtypes. As a side effect it may replace
                // secondarySubtypes.
                ArrayList<KeyboardSubtype> suggestions = new ArrayList<>();

                Locale locale = Locale.getDefault();
                String localeTag = locale.getLanguage() + "_" + locale.getCountry();
                String countryCode = ScreenUtils.getCountryCode();

                HashMap<String, String> flags = LanguageOverride.flagEmojiByLanguage;
                ExecutorService executorService = FeatureConfigManager.executor;
                // The remote "old_users_language_setting" flag equal to "0", which is also the
                // default passed in, disables the override search. nation then stays null.
                boolean disabled = FeatureConfigManager.InstanceHolder.instance
                        .getString("old_users_language_setting", "0").equals("0");

                LanguageOverride nation = null;
                if (!disabled) {
                        boolean forced = false;
                        // Debug logging enabled for a country tag forces that entry.
                        if (Log.isLoggable("SubtypeContainer", Log.DEBUG)) {
                                for (LanguageOverride override : LanguageOverride.values()) {
                                        if (Log.isLoggable(override.countryCode, Log.DEBUG)) {
                                                Log.d(override.countryCode, "nation =" + countryCode);
                                                nation = override;
                                                forced = true;
                                                break;
                                        }
                                }
                        }
                        if (!forced && !TextUtils.isEmpty(localeTag) && !TextUtils.isEmpty(countryCode)) {
                                for (LanguageOverride override : LanguageOverride.values()) {
                                        // An override applies only when the device locale is
                                        // exactly "en_US" and the country code matches. For
                                        // example, country "id" picks the row with primary "in"
                                        // and fallbacks "ms_MY","in".
                                        if (override.countryCode.equals(countryCode) && "en_US".equals(localeTag)) {
                                                nation = override;
                                                break;
                                        }
                                }
                        }
                }

                // Build a list of potential subtypes based on the detected nation-language data.
                ArrayList<KeyboardSubtype> candidates = new ArrayList<>();
                // The locale default comes first, so it leads the suggestions unless it is the
                // en_US entry.
                candidates.add(getDefaultSubtype());
                if (nation != null) {
                        candidates.add(findSubtypeByLanguage(nation.languageCode));
                        if (nation.fallbackLanguages != null && nation.fallbackLanguages.length > 0) {
                                // This writes shared state. The replaced fallback list also
                                // affects later calls, because the constructor only refills
                                // secondarySubtypes when it is empty.
                                secondarySubtypes.clear();
                                for (int i3 = 0; i3 < nation.fallbackLanguages.length; i3++) {
                                        secondarySubtypes.add(findSubtypeByLanguage(nation.fallbackLanguages[i3]));
                                }
                        }
                }

                // Add candidates to the final suggestion list, excluding en_US.
                for (KeyboardSubtype type : candidates) {
                        // Filtering is by locale tag. A device on en_US gets its default dropped,
                        // leaving only override languages and fallbacks.
                        if (!type.localeTag.equals("en_US")) {
                                suggestions.add(type);
                        }
                }
                if (secondarySubtypes.size() > 0) {
                        for (KeyboardSubtype subtype : secondarySubtypes) {
                                // contains relies on equals, so a fallback that is also the
                                // primary language is listed once. For the "id" override with
                                // device en_US, the result is ["in", "ms_MY"].
                                if (!suggestions.contains(subtype)) {
                                        suggestions.add(subtype);
                                }
                        }
                }
                return suggestions;
        }

        /**
         * Finds the best matching subtype for a given language code from the master list.
         *
         * @param language The language code or locale tag.
         * @return The matching KeyboardSubtype, or a default subtype if none is found.
         */
        @NonNull
        public final KeyboardSubtype findSubtypeByLanguage(String language) {
                // Each catalogue entry matches on its full tag or on the part before its first
                // underscore, and the first match in list order wins. "en_US" hits its own entry,
                // while "pt" has no exact entry and reaches "pt_BR" before "pt_PT".
                for (KeyboardSubtype type : allSubtypes) {
                        if (TextUtils.equals(language, type.localeTag)) {
                                return type;
                        } else if (type.localeTag.contains("_")) {
                                String shortLang =
                                        type.localeTag.substring(0, type.localeTag.indexOf("_"));
                                if (TextUtils.equals(language, shortLang)) {
                                        return type;
                                }
                        }
                }
                // Reached for any code with no exact or prefix match, for example "zh", "zh_TW" or
                // null.
                return SubtypeSwitcher.defaultSubtype;
        }

        /**
         * Finds a subtype based on both locale tag and layout ID.
         * Creates custom subtypes for some non-standard layouts.
         *
         * @param language The locale tag.
         * @param prefCode The layout ID.
         * @return The matching KeyboardSubtype.
         */
        @NonNull
        public final KeyboardSubtype findSubtype(String language, String prefCode) {
                // First, check the master list for an exact match.
                for (KeyboardSubtype type : allSubtypes) {
                        // An exact locale and layout match is searched in the catalogue first,
                        // then in customSubtypes.
                        String layoutId = type.getLayoutId();
                        if (language.equals(type.localeTag) && prefCode.equals(layoutId)) {
                                return type;
                        }
                }
                // Then, check the custom subtypes.
                for (KeyboardSubtype subtype : customSubtypes) {
                        String layoutId = subtype.getLayoutId();
                        if (language.equals(subtype.localeTag) && prefCode.equals(layoutId)) {
                                return subtype;
                        }
                }
                KeyboardSubtype type;
                // Special handling for certain language/layout combinations not in the main list.
                if ("tr".equals(language) && "turkish".equals(prefCode)) {
                        return findSubtypeByLanguage("tr");
                } else {
                        if ("fr_bepo".equals(language) && "bepo".equals(prefCode)) {
                                type = DefaultSubtypes.createSubtype("fr", "bepo", SettingsStore.buildExtraValues("fr", "bepo"));
                        } else if ("myz".equals(language) && "myanmar_zawgyi".equals(prefCode)) {
                                return findSubtypeByLanguage("my_MM");
                        } else if ("my_MM".equals(language) && "myanmar".equals(prefCode)) {
                                type = DefaultSubtypes.createSubtype("my_MM", "myanmar", SettingsStore.buildExtraValues("my_MM", "myanmar"));
                        } else if ("vi_telex".equals(language) && "qwerty".equals(prefCode)) {
                                type = DefaultSubtypes.createSubtype("vi", "telex", SettingsStore.buildExtraValues("vi", "telex"));
                        } else if ("vi".equals(language) && "qwerty".equals(prefCode)) {
                                type = DefaultSubtypes.createSubtype("vi", "qwerty", SettingsStore.buildExtraValues("vi", "qwerty"));
                        } else if ("bs".equals(language) && "bosnian".equals(prefCode)) {
                                return findSubtypeByLanguage("bs");
                        } else if ("bs_cyrl".equals(language) && "bosnian_cyrl".equals(prefCode)) {
                                type = DefaultSubtypes.createSubtype("bs", "bosnian", SettingsStore.buildExtraValues("bs", "bosnian"));
                        } else if ("kok".equals(language) && "konkani".equals(prefCode)) {
                                return findSubtypeByLanguage("kok");
                        } else if ("kok_knda".equals(language) && "konkani_knda".equals(prefCode)) {
                                type = DefaultSubtypes.createSubtype("kok", "konkani", SettingsStore.buildExtraValues("kok", "konkani"));
                        } else if ("ne".equals(language) && "hindi".equals(prefCode)) {
                                return findSubtypeByLanguage("ne");
                        } else if ("ne_devanagari".equals(language) && "nepali".equals(prefCode)) {
                                type = DefaultSubtypes.createSubtype("ne", "nepali", SettingsStore.buildExtraValues("ne", "nepali"));
                        } else if ("mr".equals(language) && "hindi".equals(prefCode)) {
                                return findSubtypeByLanguage("mr");
                        } else if ("mr_inscript".equals(language) && "marathi".equals(prefCode)) {
                                type = DefaultSubtypes.createSubtype("mr", "marathi", SettingsStore.buildExtraValues("mr", "marathi"));
                        } else if ("ml".equals(language) && "malayalam".equals(prefCode)) {
                                return findSubtypeByLanguage("ml");
                        } else if ("ml_inscript".equals(language) && "malayalam_inscript".equals(prefCode)) {
                                type = DefaultSubtypes.createSubtype("ml", "malayalam", SettingsStore.buildExtraValues("ml", "malayalam"));
                        } else if ("gu".equals(language) && "gujarati".equals(prefCode)) {
                                return findSubtypeByLanguage("gu");
                        } else if ("gu_inscript".equals(language) && "gujarati_inscript".equals(prefCode)) {
                                type = DefaultSubtypes.createSubtype("gu", "gujarati", SettingsStore.buildExtraValues("gu", "gujarati"));
                        } else if ("as_bangla".equals(language) && "assamese".equals(prefCode)) {
                                return findSubtypeByLanguage("as");
                        } else if ("as".equals(language) && "assamese_bangla".equals(prefCode)) {
                                type = DefaultSubtypes.createSubtype("as", "assamese", SettingsStore.buildExtraValues("as", "assamese"));
                        } else if ("kn".equals(language) && "kannada".equals(prefCode)) {
                                return findSubtypeByLanguage("kn");
                        } else if ("kn_inscript".equals(language) && "kannada_inscript".equals(prefCode)) {
                                type = DefaultSubtypes.createSubtype("kn", "kannada", SettingsStore.buildExtraValues("kn", "kannada"));
                        } else if ("te".equals(language) && "telugu".equals(prefCode)) {
                                return findSubtypeByLanguage("te");
                        } else if ("te_inscript".equals(language) && "telugu_inscript".equals(prefCode)) {
                                type = DefaultSubtypes.createSubtype("te", "telugu", SettingsStore.buildExtraValues("te", "telugu"));
                        } else if ("pa".equals(language) && "punjabi".equals(prefCode)) {
                                return findSubtypeByLanguage("pa");
                        } else if ("pa_inscript".equals(language) && "punjabi_inscript".equals(prefCode)) {
                                type = DefaultSubtypes.createSubtype("pa", "punjabi", SettingsStore.buildExtraValues("pa", "punjabi"));
                        } else if ("or".equals(language) && "oriya".equals(prefCode)) {
                                return findSubtypeByLanguage("or");
                        } else if ("or_inscript".equals(language) && "oriya_inscript".equals(prefCode)) {
                                type = DefaultSubtypes.createSubtype("or", "oriya", SettingsStore.buildExtraValues("or", "oriya"));
                        } else if ("mni".equals(language) && "manipuri".equals(prefCode)) {
                                return findSubtypeByLanguage("mni");
                        } else if ("mni_bengali".equals(language) && "manipuri_bengali".equals(prefCode)) {
                                type = DefaultSubtypes.createSubtype("mni", "manipuri", SettingsStore.buildExtraValues("mni", "manipuri"));
                        } else {
                                // A pair that is not in the table returns the default without
                                // creating or saving anything.
                                return SubtypeSwitcher.defaultSubtype;
                        }
                }
                // Add the newly created custom subtype to the custom list.
                type = addCustomSubtype(type, true);
                if (type != null) {
                        // Return the created subtype or the default if null.
                        return type;
                }
                return SubtypeSwitcher.defaultSubtype;
        }

        /**
         * Gets the currently active subtype, handling shadow subtypes and sanity checks.
         *
         * @return The current KeyboardSubtype.
         */
        public final KeyboardSubtype getCurrentSubtype() {
                // Reset index if it's out of bounds.
                if (currentIndex >= enabledSubtypes.size() || currentIndex < 0) {
                        // The index is repaired before it is used for reading. The shadow flag is
                        // cleared along with it, because it applied to the old position.
                        currentIndex = 0;
                        Prefs.putInt("PREF_SUBTYPE_CURRENT", 0);
                        Prefs.putBoolean("PREF_SUBTYPE_SHADOW", false);
                }
                // With an empty list the method returns null, after the index has already been
                // reset to 0.
                if (enabledSubtypes == null || enabledSubtypes.isEmpty()) {
                        return null;
                }
                KeyboardSubtype subtype = enabledSubtypes.get(currentIndex);
                // When the shadow flag is set, the entry at currentIndex is replaced by the
                // subtype its "ShadowSubtype" extra names, through a language lookup. An entry
                // without that extra is returned unchanged.
                if (Prefs.getBoolean("PREF_SUBTYPE_SHADOW", false)) {
                        subtype = resolveShadow(subtype);
                }
                if (subtype != null) {
                        // Updated on every read, so the logger's language tracks whatever subtype
                        // was last returned.
                        EventLogger.currentLanguage = subtype.localeTag;
                        // Special logic to switch from "zz" to a real locale if possible.
                        if (!zzSwitched && SubtypeContainer.instance.enabledSubtypes.size() == 1
                                && "zz".equals(subtype.localeTag)) {
                                // If the device locale resolves to nothing, findSubtypeByLanguage
                                // returns SubtypeSwitcher.defaultSubtype. No switch happens when
                                // that subtype is also tagged "zz" or "ZZ_zz".
                                KeyboardSubtype presetSubtype = SubtypeContainer.instance.findSubtypeByLanguage(LocaleUtils.currentLocaleTag());
                                if (!"zz".equals(presetSubtype.localeTag)
                                        && !"ZZ_zz".equals(presetSubtype.localeTag)) {
                                        // The new subtype is appended and saved, which puts it at
                                        // index 1 behind the "zz" entry. setCurrentSubtype then
                                        // moves currentIndex there and persists it.
                                        SubtypeContainer.instance.addSubtype(presetSubtype, true);
                                        SubtypeContainer.instance.setCurrentSubtype(presetSubtype);
                                        // Limits the switch to once per instance, so a user who
                                        // later returns to "zz" alone is not switched again.
                                        zzSwitched = true;
                                        subtype = presetSubtype;
                                }
                        }
                }
                return subtype;
        }

        /**
         * Resolves a shadow subtype to its actual subtype.
         *
         * @param subtype The potential shadow subtype.
         * @return The resolved actual subtype, or the original subtype if not a shadow.
         */
        public final KeyboardSubtype resolveShadow(KeyboardSubtype subtype) {
                // The value is cast to String, so the "ShadowSubtype" extra must hold a String or
                // null.
                String shadowSubtype = (String) subtype.getExtraValues().get("ShadowSubtype");
                if (shadowSubtype != null) {
                        return findSubtypeByLanguage(shadowSubtype);
                }
                return subtype;
        }

        /**
         * Saves the list of currently enabled subtypes to shared preferences.
         */
        public final void saveEnabledSubtypes() {
                // Walks enabledLanguages, not enabledSubtypes, taking the first enabled subtype
                // with a matching tag. Languages ["de","fr"] with only a "de"/"qwerty" subtype
                // enabled produce "1,de:qwerty;0,fr".
                StringBuilder pref = new StringBuilder();
                boolean contain = false;
                for (String language : enabledLanguages) {
                        KeyboardSubtype enabledSubtype = null;
                        for (KeyboardSubtype element : enabledSubtypes) {
                                if (TextUtils.equals(element.localeTag, language)) {
                                        contain = true;
                                        enabledSubtype = element;
                                        break;
                                }
                        }
                        if (contain) {
                                pref.append("1,");
                                pref.append(language);
                                pref.append(":");
                                // The layout id replaces the language variable, so the shared
                                // append below writes the layout for "1," entries and the language
                                // for "0," entries.
                                language = enabledSubtype.getLayoutId();
                        } else {
                                pref.append("0,");
                        }
                        pref.append(language);
                        pref.append(";");
                        // Reset for the next language, since contain is declared outside the loop.
                        contain = false;
                }
                // Drops the separator after the last entry. An empty language list stores an empty
                // string, which the constructor treats as "nothing stored".
                if (pref.length() > 0 && pref.charAt(pref.length() - 1) == ';') {
                        pref.deleteCharAt(pref.length() - 1);
                }
                Prefs.putString("pref_added_subtypes", pref.toString());
        }

        /**
         * Saves the list of custom subtypes to shared preferences in serialized form.
         */
        public final void saveCustomSubtypes() {
                // Copies the list into an array for DefaultSubtypes.serialize. The result replaces
                // the whole "custom_input_styles" value.
                KeyboardSubtype[] customSubtypeArray = new KeyboardSubtype[this.customSubtypes.size()];
                for (int i = 0; i < this.customSubtypes.size(); i++) {
                        customSubtypeArray[i] = this.customSubtypes.get(i);
                }
                Prefs.putString("custom_input_styles", DefaultSubtypes.serialize(customSubtypeArray));
        }

        /**
         * Finds the given subtype in the enabled list, updates the current index,
         * and saves the change to preferences.
         *
         * @param subtype The subtype to set as current.
         */
        public final void setCurrentSubtype(KeyboardSubtype subtype) {
                // Null entries met before the match are removed first, so previousIndex is the
                // match's position in the list as it stands afterwards.
                ListIterator<KeyboardSubtype> itr = enabledSubtypes.listIterator();
                while (itr.hasNext()) {
                        KeyboardSubtype ele = itr.next();
                        if (ele == null) {
                                itr.remove();
                        } else if (ele.equals(subtype)) {
                                // After next(), previousIndex is the index of the element just
                                // returned.
                                int previousIndex = itr.previousIndex();
                                // When the subtype is already current, nothing is written, and the
                                // shadow flag keeps its stored value.
                                if (currentIndex != previousIndex) {
                                        currentIndex = previousIndex;
                                        EventLogger.currentLanguage = subtype.localeTag;
                                        Prefs.putInt("PREF_SUBTYPE_CURRENT", previousIndex);
                                        Prefs.putBoolean("PREF_SUBTYPE_SHADOW", false);
                                }
                                // A subtype that is not enabled leaves currentIndex and
                                // preferences unchanged. Only null entries may have been removed.
                                return;
                        }
                }
        }

        /**
         * Returns the singleton instance of SubtypeContainer.
         * Creates the instance on first call.
         *
         * @return The singleton instance.
         */
        public static SubtypeContainer getInstance() {
                // The first check avoids locking once the instance exists. The second, under the
                // class lock, stops two threads from both running the constructor, which reads and
                // writes preferences.
                if (instance == null) {
                        synchronized (SubtypeContainer.class) {
                                if (instance == null) {
                                        instance = new SubtypeContainer();
                                }
                        }
                }
                return instance;
        }

        /**
         * Checks if the singleton instance has been initialized.
         *
         * @return True if the instance is initialized, false otherwise.
         */
        public static boolean isInitialized() {
                // Reports whether the singleton exists without creating it, so callers can avoid
                // triggering the constructor's preference work.
                return instance != null;
        }

        /**
         * Adds a new custom subtype to the list if it's not already enabled.
         *
         * @param inputStyle  The subtype to add.
         * @param saveToPrefs If true, saves the custom subtypes list to preferences.
         * @return The added subtype, or null if it is already enabled.
         */
        public final KeyboardSubtype addCustomSubtype(KeyboardSubtype inputStyle, boolean saveToPrefs) {
                // The duplicate test runs against enabledSubtypes, not customSubtypes, and also
                // drops nulls it finds. A match means equal with the same layout id, and then null
                // is returned with customSubtypes untouched.
                ListIterator<KeyboardSubtype> itr = enabledSubtypes.listIterator();
                while (itr.hasNext()) {
                        KeyboardSubtype ele = itr.next();
                        if (ele == null) {
                                itr.remove();
                        } else if (ele.equals(inputStyle) && TextUtils.equals(ele.getLayoutId(), inputStyle.getLayoutId())) {
                                return null;
                        }
                }
                customSubtypes.add(inputStyle);
                if (saveToPrefs) {
                        saveCustomSubtypes();
                }
                return inputStyle;
        }

        /**
         * A helper to find a subtype from its string properties array.
         *
         * @param props Array containing locale and layout ID.
         * @return The corresponding KeyboardSubtype.
         */
        public final KeyboardSubtype resolveSubtypeParts(String[] props) {
                // With two or more parts only the first two are used, for an exact locale/layout
                // lookup. A single part is looked up by language.
                if (props.length > 1) {
                        return findSubtype(props[0], props[1]);
                }
                return findSubtypeByLanguage(props[0]);
        }

        /**
         * Safely retrieves a subtype from the enabled list by its index.
         *
         * @param index The index of the subtype.
         * @return The subtype at the given index, or null if the index is invalid or the item is null.
         */
        public final KeyboardSubtype getSubtypeByIndex(int index) {
                // Returns the entry only when the index is in range and the slot is non-null.
                // Every other case is reported and returns null.
                if (index >= 0 && index < enabledSubtypes.size() && enabledSubtypes.get(index) != null) {
                        return enabledSubtypes.get(index);
                }
                // Report the invalid index together with the enabled list.
                StringBuilder stringBuilder = new StringBuilder();
                // Builds a diagnostic listing each enabled entry as its index on its own line
                // followed by its toString or "null". %n gives the platform line separator.
                stringBuilder.append(String.format("SubtypeContainer.getSubtypeByIndex has problem! mCurrentSubtypeIndex is " +
                        "%1$s pls check mActiveSubtypeDatas as below:", new Object[]{Integer.valueOf(index)}));
                for (int count = 0; count < enabledSubtypes.size(); count++) {
                        stringBuilder.append(String.format(null, "%n%1$d%n", new Object[]{Integer.valueOf(count)}));
                        stringBuilder.append(enabledSubtypes.get(count) != null
                                ? ((KeyboardSubtype) enabledSubtypes.get(count)).toString() : "null");
                }
                // The report goes through Logger.logException as a created exception. Nothing is
                // thrown, so the caller must handle null.
                Logger.logException(new Exception(stringBuilder.toString()));
                return null;
        }

        /**
         * Removes a subtype from the enabled list unless it is the only one,
         * adjusting the current index as needed.
         *
         * @param subtype The subtype to remove.
         * @return The removed subtype, or null if nothing was removed.
         */
        public final KeyboardSubtype removeSubtype(KeyboardSubtype subtype) {
                // Refuses to remove the last remaining entry. Removal through this method
                // therefore never empties the enabled list.
                ArrayList<KeyboardSubtype> enabled = enabledSubtypes;
                if (enabled == null) {
                        return null;
                }
                if (enabled.size() == 1) {
                        return null;
                }
                if (subtype == null) {
                        return null;
                }
                if (!enabledSubtypes.contains(subtype)) {
                        return null;
                }
                int index = enabledSubtypes.indexOf(subtype);
                enabledSubtypes.remove(subtype);
                int current = this.currentIndex;
                // An entry removed before the current one shifts it left. For [a,b,c] with index
                // 2, removing a gives index 1, still c.
                if (index < current) {
                        this.currentIndex = current - 1;
                } else if (index == current) {
                        if (current >= enabledSubtypes.size()) {
                                this.currentIndex = 0;
                        }
                        setCurrentSubtype(enabledSubtypes.get(this.currentIndex));
                }
                // Persists both the shortened list and the possibly adjusted index.
                savePreferences();
                return subtype;
        }

        /**
         * Saves the enabled subtypes and the current index to preferences.
         */
        public final void savePreferences() {
                saveEnabledSubtypes();
                Prefs.putInt("PREF_SUBTYPE_CURRENT", currentIndex);
        }

        /**
         * An enumeration for pairing country codes with their primary and fallback languages.
         */
        public enum NationLanguage {
                /**
                 * Each row is a country code, the primary language for that country and an ordered
                 * fallback list. Codes missing from the catalogue, such as "zh" and "zh_TW",
                 * resolve to SubtypeSwitcher.defaultSubtype when looked up.
                 */
                id("id", "in", new String[]{"in", "en_US", "ar", "ko", "ms_MY", "zh", "jv", "ur", "zh_TW", "fa"}),
                ph("ph", "fil",
                        new String[]{"fil", "en_PH", "ko", "tl", "zh", "zh_TW"}),
                in("in", "en_IN",
                        new String[]{"en_IN", "en_US", "hi", "mr", "gu", "bn", "pa", "ta", "ur", "kn", "ml", "ar", "as", "af"}),
                tr("tr", "tr", new String[]{"tr", "en_US", "ar", "ko", "ru", "fa", "az"}),
                dz("dz", "ar", new String[]{"ar", "fr", "en_US", "tr", "es", "en_IN", "ko"}),
                th("th", "th",
                        new String[]{"th", "en_US", "ko", "zh", "lo_LA", "km_KH", "my_MM"}),
                za("za", "af",
                        new String[]{"af", "en_US", "zu", "ar"}),
                ua("ua", "uk",
                        new String[]{"uk", "en_US", "ru", "de", "pl", "ko", "fr"}),
                pl("pl", "pl",
                        new String[]{"pl", "en_US", "ru", "ko", "uk", "de"}),
                my("my", "ms_MY", new String[]{"ms_MY", "en_US", "in", "zh", "ar", "ko", "th", "zh_TW", "ur", "fa"}),
                it("it", "it", new String[]{"it", "en_US", "es", "fr", "de", "ro", "ru", "ar", "zh", "ko", "el"}),
                gb("gb", "en_GB", new String[]{"en_GB", "en_US", "ar", "pl", "es", "ko", "ro", "fr"}),
                ir("ir", "fa", new String[]{"fa", "en_US", "tr", "ar", "ko", "ur"});

                public String countryCode;
                public String languageCode;
                public String[] fallbackLanguages;

                /**
                 * Finds a NationLanguage object that matches the given country code and is feature-gated.
                 *
                 * @param localeTag The device locale tag.
                 * @param nation    The country code to search for.
                 * @return The matching NationLanguage, or null.
                 */
                public static NationLanguage findForLocale(String localeTag, String nation) {
                        ExecutorService executorService = FeatureConfigManager.executor;
                        // Both remote flags at "0", which is also the default each call passes,
                        // turn the table off entirely, and the lookup returns null.
                        if (FeatureConfigManager.InstanceHolder.instance.getString("new_users_language_setting", "0").equals("0")
                                && FeatureConfigManager.InstanceHolder.instance
                                .getString("old_users_language_setting", "0").equals("0")) {
                                return null;
                        }

                        // Debug logging enabled for a country tag forces that entry.
                        if (Log.isLoggable("SubtypeContainer", Log.DEBUG)) {
                                // With the "SubtypeContainer" tag loggable at debug level, the
                                // first row in declaration order whose country-code tag is also
                                // loggable is returned. This skips the empty-argument checks.
                                for (NationLanguage nationLanguage : NationLanguage.values()) {
                                        if (Log.isLoggable(nationLanguage.countryCode, Log.DEBUG)) {
                                                Log.d(nationLanguage.countryCode, "nation =" + nation);
                                                return nationLanguage;
                                        }
                                }
                        }

                        // Only emptiness of localeTag is checked. Matching below uses the country
                        // code alone, so the device language does not affect which row is chosen.
                        if (TextUtils.isEmpty(localeTag) || TextUtils.isEmpty(nation)) {
                                return null;
                        }
                        // Returns the first row whose country code equals the argument exactly.
                        // The comparison is case-sensitive, so "IN" would not match "in".
                        for (NationLanguage nationLanguage : NationLanguage.values()) {
                                if (nationLanguage.countryCode.equals(nation)) {
                                        return nationLanguage;
                                }
                        }
                        return null;
                }

                NationLanguage(
                        String countryCode,
                        String languageCode,
                        String[] fallbackLanguages) {
                        this.countryCode = countryCode;
                        this.languageCode = languageCode;
                        this.fallbackLanguages = fallbackLanguages;
                }
        }

        /**
         * Defines language/country code mappings for specific features.
         */
        public enum LanguageOverride {
                /**
                 * These rows are used only by getSuggestedSubtypes, and only when the device
                 * locale is exactly "en_US". Each fallback list also contains the primary
                 * language, which the suggestion builder lists once.
                 */
                ph("ph", "fil",
                        new String[]{"tl", "fil"}),
                fa("ir", "fa", new String[]{"fa"}),
                my("my", "ms_MY", new String[]{"in", "ms_MY"}),
                id("id", "in", new String[]{"ms_MY", "in"});

                /**
                 * A raw HashMap keyed by language code, filled once in the static block below.
                 * getSuggestedSubtypes reads it into a typed local.
                 */
                public static HashMap flagEmojiByLanguage;

                public String countryCode;
                public String languageCode;
                public String[] fallbackLanguages;

                static {
                        // Static initialisers of an enum run after its constants are created, so
                        // the map exists before any caller can reach it through the class.
                        HashMap<String, String> hashMap = new HashMap<>();
                        flagEmojiByLanguage = hashMap;
                        hashMap.put("tl", "\uD83C\uDDF5\uD83C\uDDED"); // ph
                        hashMap.put("fil", "\uD83C\uDDF5\uD83C\uDDED"); // ph
                        hashMap.put("fa", "\uD83C\uDDEE\uD83C\uDDF7"); // ir
                        hashMap.put("in", "\uD83C\uDDEE\uD83C\uDDE9"); // id
                        hashMap.put("ms", "\uD83C\uDDF2\uD83C\uDDFE"); // my
                }

                LanguageOverride(String countryCode,
                        String languageCode,
                        String[] fallbackLanguages) {
                        this.countryCode = countryCode;
                        this.languageCode = languageCode;
                        this.fallbackLanguages = fallbackLanguages;
                }
        }
}
