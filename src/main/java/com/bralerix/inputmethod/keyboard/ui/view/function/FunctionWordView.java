package com.bralerix.inputmethod.keyboard.ui.view.function;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import e0.SuggestionSet;

import app.ime.input.CommitHandler;
import app.ime.input.InputController2;
import theme3.ThemeManager;

/**
 * The suggestion words of the strip (beside the entry icons): up to three candidates, the middle one first as the
 * strip shows them; a tap puts the word into the field as a picked suggestion.
 */
public class FunctionWordView extends LinearLayout implements View.OnClickListener {
    static final int WORD_COUNT = 3;
    /** Where candidate i stands: the best one in the middle, then left, then right. */
    static final int[] SLOT_OF_CANDIDATE = {1, 0, 2};

    public final TextView[] wordViews = new TextView[WORD_COUNT];

    public FunctionWordView(Context context) {
        this(context, null);
    }

    public FunctionWordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int color = ThemeManager.SingletonHolder.INSTANCE.getIntResource("colorSuggested", 0xFFFFFFFF);
        for (int i = 0; i < WORD_COUNT; i++) {
            TextView word = new TextView(context);
            word.setGravity(Gravity.CENTER);
            word.setSingleLine(true);
            word.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
            word.setTextColor(color);
            word.setOnClickListener(this);
            addView(word, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            wordViews[i] = word;
        }
    }

    /** Shows the first candidates of the set; rtl lays the words out right to left. */
    public void setSuggestions(SuggestionSet suggestions, boolean rtl) {
        setLayoutDirection(rtl ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        for (TextView word : wordViews) {
            word.setText(null);
            word.setTag(null);
        }
        int count = suggestions == null ? 0 : Math.min(WORD_COUNT, suggestions.size());
        for (int i = 0; i < count; i++) {
            TextView word = wordViews[SLOT_OF_CANDIDATE[i]];
            SuggestionSet.Suggestion suggestion = suggestions.getInfo(i);
            word.setText(suggestion.word);
            word.setTag(suggestion);
        }
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (tag instanceof SuggestionSet.Suggestion) {
            new CommitHandler(InputController2.INSTANCE.dispatcher)
                    .onSuggestionPicked(1, (SuggestionSet.Suggestion) tag);
        }
    }
}
