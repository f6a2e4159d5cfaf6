/*
 * Click handler that hides the soft input through the running LatinIME instance's manager, and
 * does nothing when no instance exists.
 */
package me;

import android.view.View;

import com.android.inputmethod.latin.LatinIME;

public final class HideKeyboardClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        LatinIME instance = LatinIME.instance;
        if (instance != null) {
            instance.inputMethodManager.hideSoftInput(0, null);
        }
    }
}
