/*
 * Click handler that, unless SetupState.disabled is set, dismisses the font selector bar,
 * refreshes the strip language and asks SubtypeSwitcher to switch the subtype for the running
 * LatinIME instance.
 */
package me;

import android.view.View;

import app.ime.SubtypeSwitcher;
import app.startup.SdkStartup;
import com.android.inputmethod.latin.LatinIME;
import setup.SetupState;
import stats2.EventManager;

public final class ToggleClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        if (SetupState.disabled) {
            return;
        }
        SdkStartup.dismissFontSelectorBarIfShown();
        EventManager.getInstance().refreshStripLanguage();
        SubtypeSwitcher.instance.switchSubtype(LatinIME.instance);
    }
}
