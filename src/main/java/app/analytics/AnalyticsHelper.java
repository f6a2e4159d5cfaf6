package app.analytics;

import android.graphics.Typeface;

/** Text helpers of the keyboard's flat style. */
public final class AnalyticsHelper {
    private AnalyticsHelper() {
    }

    /** The key preview's face on flat keys: the given face, bold. */
    public static Typeface adjustTypeface(Typeface typeface) {
        return Typeface.create(typeface, Typeface.BOLD);
    }
}
