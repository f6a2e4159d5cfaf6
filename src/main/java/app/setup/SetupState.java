package app.setup;

import util.Prefs;

// Whether the keyboard's sticker board still shows its hint toward the sticker store: it does until the user has
// opened the store from it once.
public final class SetupState {
    public static final String PREF_KEY = "pref_kb_sticker_store_hint_done";

    public static boolean completed = Prefs.getBoolean(PREF_KEY, false);

    public static void complete() {
        completed = true;
        Prefs.putBoolean(PREF_KEY, true);
    }
}
