package com.bralerix.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ikeyboard.theme.crystal.diamonds.R;

import util.Prefs;

/**
 * The hint laid over the keyboard that the space bar slides to the next language; shown once
 * ("language_switch_guide_showed"), a tap closes it.
 */
public class LanguageSwitchGuideView extends FrameLayout {
    /** Shown while the keyboard is up this time. */
    public static boolean shown;

    /** The hint itself. */
    public View view;

    public LanguageSwitchGuideView(Context context) {
        super(context);
        TextView hint = new TextView(context);
        hint.setText(R.string.language_switch_guide);
        hint.setGravity(Gravity.CENTER);
        addView(hint, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        this.view = hint;
        hint.setOnClickListener(v -> setVisibility(View.GONE));
        shown = true;
        Prefs.putBoolean("language_switch_guide_showed", true);
    }
}
