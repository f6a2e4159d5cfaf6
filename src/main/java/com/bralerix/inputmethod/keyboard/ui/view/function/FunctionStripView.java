package com.bralerix.inputmethod.keyboard.ui.view.function;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The strip above the keys (kika_input_view's function_strip_view): holds the suggestions and the function entries;
 * the keyboard module lays it out beside the one-hand bars.
 */
public class FunctionStripView extends RelativeLayout {

    public FunctionStripView(Context context) {
        super(context);
    }

    public FunctionStripView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FunctionStripView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
