package com.bralerix.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;

import app.keyboard.extras.KeyboardEnabledChecker;

/**
 * Setup step "choose keyboard": shows the system's input method picker over a blank page and, once the picker is
 * closed, ends with RESULT_OK when this app's keyboard is the selected one (RESULT_CANCELED otherwise). The source
 * (setup, apply, yellowbar, gems...) says which flow opened it.
 */
public final class ChooseKeyboardActivity extends BaseActivity {
    public static final String EXTRA_SOURCE = "extra_source";

    public String source;
    public boolean pickerShown;

    public static Intent createIntent(Context context, String source) {
        Intent intent = new Intent(context, ChooseKeyboardActivity.class);
        intent.putExtra(EXTRA_SOURCE, source);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.source = getIntent().getStringExtra(EXTRA_SOURCE);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!hasFocus) {
            return;
        }
        if (!this.pickerShown) {
            // the picker can only be shown to a focused window
            this.pickerShown = true;
            InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (manager != null) {
                manager.showInputMethodPicker();
                return;
            }
        }
        // the picker is closed: report what was chosen
        boolean selected = KeyboardEnabledChecker.isSelected(this);
        setResult(selected ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
        finish();
    }
}
