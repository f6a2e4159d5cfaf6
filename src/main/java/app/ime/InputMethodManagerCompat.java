package app.ime;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/** The system's input method manager, looked up once for the subtype managers. */
public final class InputMethodManagerCompat {
    public final InputMethodManager systemService;

    public InputMethodManagerCompat(Context context) {
        this.systemService = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
