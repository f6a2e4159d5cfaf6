package app.sticker;

import java.util.Locale;

import app.obvobex.KeyboardSubtype;

// The language a Keyboard was built for: the subtype and its locale ("zz" is the no-language layout).
public class SubtypeInfo {
    public final KeyboardSubtype subtype;
    public final Locale locale;

    public SubtypeInfo(KeyboardSubtype subtype) {
        this.subtype = subtype;
        String tag = subtype != null && subtype.localeTag != null ? subtype.localeTag : "zz";
        this.locale = toLocale(tag);
    }

    /** True once a real language subtype is bound to the keyboard. */
    public boolean isLoaded() {
        return this.subtype != null;
    }

    private static Locale toLocale(String tag) {
        String[] parts = tag.split("_", 3);
        if (parts.length == 1) {
            return new Locale(parts[0]);
        }
        if (parts.length == 2) {
            return new Locale(parts[0], parts[1]);
        }
        return new Locale(parts[0], parts[1], parts[2]);
    }
}
