package com.bralerix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The keyboard's own search field (in the suggestion strip): the keyboard types into it through the input connection
 * it hands out, and starts its input view on the EditorInfo it describes.
 */
public class SuggestedWordSearchEditText extends AppCompatEditText {
    private EditorInfo editInfo;

    public SuggestedWordSearchEditText(Context context) {
        super(context);
    }

    public SuggestedWordSearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuggestedWordSearchEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The keyboard asks without an EditorInfo of its own: the field describes itself in a new one, kept for getEditInfo. */
    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        if (outAttrs == null) {
            outAttrs = new EditorInfo();
        }
        InputConnection connection = super.onCreateInputConnection(outAttrs);
        outAttrs.packageName = getContext().getPackageName();
        outAttrs.fieldId = getId();
        editInfo = outAttrs;
        return connection;
    }

    /** The EditorInfo of this field (its input type, IME options, hint, selection), for the keyboard's input view. */
    public EditorInfo getEditInfo() {
        if (editInfo == null) {
            onCreateInputConnection(new EditorInfo());
        }
        return editInfo;
    }
}
