package com.bralerix.inputmethod.keyboard.ui.view.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

import app.ime.SubtypeSwitcher;
import app.keyboard.ui.PanelAccess;
import app.obvobex.KeyboardSubtype;
import app.obvobex.SubtypeContainer;
import app.panel.BoardType;
import theme3.ThemeManager;

/** The language board: the enabled languages, the current one marked; a tap switches to it and closes the board. */
public class LanguageView extends ScrollView {
    public final LinearLayout list;

    public LanguageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        int color = ThemeManager.SingletonHolder.INSTANCE.getIntResource("colorSuggested", 0xFF000000);
        KeyboardSubtype current = SubtypeSwitcher.instance.getCurrentSubtype();
        ArrayList<KeyboardSubtype> subtypes = SubtypeContainer.getInstance().enabledSubtypes;
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        for (KeyboardSubtype subtype : subtypes) {
            TextView item = new TextView(context);
            item.setText(subtype.getName());
            item.setTextColor(color);
            item.setGravity(Gravity.CENTER_VERTICAL);
            item.setPadding(padding, padding, padding, padding);
            item.setSelected(subtype.equals(current));
            item.setOnClickListener(v -> {
                PanelAccess.dispatchToPanel(BoardType.BOARD_LANGUAGE);
                if (!subtype.equals(SubtypeSwitcher.instance.getCurrentSubtype())) {
                    PanelAccess.onSubtypeChanged(subtype);
                }
            });
            list.addView(item, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
