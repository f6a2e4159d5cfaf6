/*
 * Performs the same subtype switch as ToggleClickListener, but without the SetupState.disabled
 * check or the strip language refresh.
 */
package me;

import android.view.View;

import app.ime.SubtypeSwitcher;
import app.startup.SdkStartup;
import com.android.inputmethod.latin.LatinIME;

public final class ToggleClickListenerAlt implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        SdkStartup.dismissFontSelectorBarIfShown();
        SubtypeSwitcher.instance.switchSubtype(LatinIME.instance);
    }
}
