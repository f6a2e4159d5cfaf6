package com.google.android.exoplayer2.ui;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bralerix.ui.main.MainActivity;

import app.keyboard.ui.PanelAccess;
import app.panel.BoardType;

/** Decompiled click lambdas with one captured value; the kind says which. */
public final class j_2 implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public j_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 1:
                // the keyboard theme board's back button: the board closes
                PanelAccess.dispatchToPanel(BoardType.BOARD_THEME);
                return;
            case 2:
                // the clipboard bar's guide "turn on": switch clip history on (the switch's listener hides the guide)
                ((ui.panel.ClipboardPanel) target).enableSwitch.setChecked(true);
                return;
            case 5: {
                // "find more" under My wallpapers: go to the wallpaper tab
                FragmentActivity activity = ((Fragment) target).requireActivity();
                if (activity instanceof MainActivity) {
                    ((MainActivity) activity).selectTab(1, false);
                } else {
                    activity.startActivity(MainActivity.IntentBuilder.createIntent(activity));
                }
                return;
            }
            default:
                throw new IllegalStateException("no lambda of kind " + kind);
        }
    }
}
