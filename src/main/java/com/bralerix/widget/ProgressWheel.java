package com.bralerix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

// The spinning wheel shown while a keyboard list loads: an indeterminate progress bar.
public class ProgressWheel extends ProgressBar {

    public ProgressWheel(Context context) {
        this(context, null);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
