package com.bralerix.inputmethod.keyboard.ui.view.keyboard;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralerix.event.app.EventLogger;
import com.bralerix.ui.SettingsActivity;
import com.ikeyboard.theme.crystal.diamonds.R;

import app.keyboard.ui.PanelAccess;
import app.panel.BoardType;
import theme3.ThemeManager;

/**
 * The language board while only one language is enabled: says more languages can be added; a tap opens the
 * keyboard settings (languages) and closes the board.
 */
public class AddMoreLanguageGuideView extends LinearLayout {

    public AddMoreLanguageGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        TextView hint = new TextView(context);
        hint.setText(R.string.add_more_language_guide);
        hint.setTextColor(ThemeManager.SingletonHolder.INSTANCE.getIntResource("colorSuggested", 0xFF000000));
        hint.setGravity(Gravity.CENTER);
        addView(hint, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(v -> {
            EventLogger.logEvent(getContext(), "keyboard_language_add", "add", "event");
            PanelAccess.dispatchToPanel(BoardType.BOARD_LANGUAGE);
            Intent intent = new Intent(getContext(), SettingsActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        });
    }
}
