package app.privacy;

import android.app.Dialog;

/** The first-run privacy dialog shown by MainActivity, and the regions (EU and UK) that get the EU form of it. */
public final class PrivacyDialogHelper {
    public static Dialog dialog;

    public static final String[] euRegions = {
            "AT", "BE", "BG", "CY", "CZ", "DE", "DK", "EE", "ES", "FI", "FR", "GB", "GR", "HR",
            "HU", "IE", "IT", "LT", "LU", "LV", "MT", "NL", "PL", "PT", "RO", "SE", "SI", "SK"
    };

    private PrivacyDialogHelper() {
    }
}
