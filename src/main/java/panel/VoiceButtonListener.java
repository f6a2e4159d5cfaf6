/*
 * Click handler that asks the shared subtype switcher to start voice input on the running IME
 * instance.
 */
package panel;

import android.view.View;

import com.android.inputmethod.latin.LatinIME;

import app.ime.SubtypeSwitcher;

public final class VoiceButtonListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        SubtypeSwitcher.instance.onVoiceInputStarted(LatinIME.instance);
    }
}
