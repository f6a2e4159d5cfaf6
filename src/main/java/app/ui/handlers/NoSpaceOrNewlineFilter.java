/*
 * Input filter that drops an insert consisting of exactly one space or one newline; longer inserts
 * pass unchanged, even if they contain spaces.
 */
package app.ui.handlers;

import android.text.InputFilter;
import android.text.Spanned;

public final class NoSpaceOrNewlineFilter implements InputFilter {
    @Override  
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {  
        if (source.equals(" ") || source.toString().contentEquals("\n")) {
            return "";
        }
        return null;
    } 
}
