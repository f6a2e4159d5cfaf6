/*
 * Styles the suggestion TextViews whose child ids arrive in onBind as an ArrayList of Integer.
 * Each one gets the theme's suggestion color, the binder's shared touch listener and the text size
 * from resources.
 */
package me;

import android.widget.TextView;

import com.ikeyboard.theme.crystal.diamonds.R;

import java.util.ArrayList;

import theme3.ThemeManager;
import view.binding.ItemBinding;

public final class SuggestionTextBinder extends ItemBinding {
    public SuggestionTouchListener touchListener = new SuggestionTouchListener();

    @Override
    public final void onBind(Object obj) {

        float f = (float) itemView.getResources().getDimensionPixelSize(R.dimen.suggestion_text_size);
        int i = ThemeManager.SingletonHolder.INSTANCE.getIntResource("colorSuggested", 0);
        for (Integer num : (ArrayList<Integer>) obj) {
            TextView textView2 = (TextView) holder.childAt(num.intValue()).currentView;
            textView2.setTextColor(i);
            textView2.setOnTouchListener(touchListener);
            // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the pixel size read from resources is
            // applied without further scaling.
            textView2.setTextSize(0, f);
        }
    }

    @Override
    public final void onUnbind() {
    }
}
