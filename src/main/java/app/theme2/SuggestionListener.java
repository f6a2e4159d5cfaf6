package app.theme2;

import android.util.SparseIntArray;

/** The keyboard's icon ids: each id's name, and the index of its attribute in com.bralerix.plugin.R.styleable.c. */
final class SuggestionListener {
    /** Name and attribute index of icon id 0, 1, 2...; -1 where a theme style gives no icon. */
    static final Object[] NAMES_AND_IDS = {
            "undefined", -1, "shift", 0, "delete", 1, "settings", -1, "space", 2, "return", 3,
            "search_keyboard", 4, "tab", 5, "mic", -1, "label_mic", -1, "space", -1, "shift_locked", -1,
            "voice_off", -1, "feedback_tab", -1, "language_switch", -1, "zwnj", -1, "zwj", -1, "smiley", 6,
            "arrow_key_up", -1, "arrow_key_down", -1, "arrow_key_left", -1, "arrow_key_right", -1,
            "voice_key", -1, "shift_key_shifted_locked", -1, "number_grid", -1};
    /** Attribute index to icon id. */
    static final SparseIntArray ATTR_TO_ICON_ID = new SparseIntArray();

    static {
        for (int i = 0; i < NAMES_AND_IDS.length; i += 2) {
            int attr = (Integer) NAMES_AND_IDS[i + 1];
            if (attr >= 0) {
                ATTR_TO_ICON_ID.put(attr, i / 2);
            }
        }
    }

    private SuggestionListener() {
    }
}
