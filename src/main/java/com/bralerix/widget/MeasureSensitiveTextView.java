package com.bralerix.widget;

import android.content.Context;

import androidx.appcompat.widget.AppCompatTextView;

/** The text view of a key preview. */
public class MeasureSensitiveTextView extends AppCompatTextView {
    public MeasureSensitiveTextView(Context context) {
        super(context);
    }
}
