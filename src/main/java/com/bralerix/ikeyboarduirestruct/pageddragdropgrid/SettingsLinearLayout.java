package com.bralerix.ikeyboarduirestruct.pageddragdropgrid;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The root of the keyboard menu's layout settings page (normal, split, one-hand, float rows).
 */
public class SettingsLinearLayout extends LinearLayout {
    public SettingsLinearLayout(Context context) {
        super(context);
    }

    public SettingsLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
