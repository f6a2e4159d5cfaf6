package com.google.android.exoplayer2.ui;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.bralerix.ui.main.MainActivity;

import java.util.Map;

/** The app's click lambdas that the obfuscator put here; the kind number says which. */
public final class KeyboardViewState implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public KeyboardViewState(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 5: {
                // MainActivity's bottom tabs: select the tab whose icon was clicked
                MainActivity activity = (MainActivity) target;
                for (Map.Entry<Integer, AppCompatImageView> entry : activity.tabViews.entrySet()) {
                    if (entry.getValue() == view) {
                        activity.selectTab(entry.getKey(), false);
                        return;
                    }
                }
                return;
            }
            default:
                throw new IllegalStateException("unknown click kind " + kind);
        }
    }
}
