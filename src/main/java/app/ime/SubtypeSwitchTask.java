/*
 * Switches the system's current input method and subtype off the calling thread. The constructor
 * captures the manager, window token, input method id and app subtype. doInBackground rebuilds a
 * platform InputMethodSubtype from the subtype's name resource, locale, extra value and ASCII
 * flag, always in "keyboard" mode, non-auxiliary and overriding implicitly enabled subtypes, and
 * hands it to setInputMethodAndSubtype.
 */
package app.ime;

import android.os.AsyncTask;
import android.os.IBinder;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;

import com.ikeyboard.theme.crystal.diamonds.R;

import app.obvobex.KeyboardSubtype;
import app.util.Logger;

public final class SubtypeSwitchTask extends AsyncTask<Void, Void, Void> {
    public final InputMethodManager imm;
    public final IBinder token;
    public final String imeId;
    public final KeyboardSubtype subtype;

    public SubtypeSwitchTask(final InputMethodManager inputMethodManager, final IBinder token, final String imeId, final KeyboardSubtype keyboardSubtype) {
        this.imm = inputMethodManager;
        this.token = token;
        this.imeId = imeId;
        this.subtype = keyboardSubtype;
    }

    @Override
    public final Void doInBackground(final Void... params) {
        try {
            this.imm.setInputMethodAndSubtype(this.token, this.imeId, new InputMethodSubtype.InputMethodSubtypeBuilder().setSubtypeNameResId(this.subtype.nameResId).setSubtypeIconResId(R.drawable.ic_ime_switcher_dark).setSubtypeLocale(this.subtype.localeTag).setSubtypeMode("keyboard").setSubtypeExtraValue(this.subtype.extraValueSource).setIsAuxiliary(false).setOverridesImplicitlyEnabledSubtype(true).setIsAsciiCapable(this.subtype.asciiCapable).build());
        } catch (Exception e) {
            // A failed switch is only logged; the task still completes and returns null.
            Logger.logException(e);
        }
        return null;
    }
}
