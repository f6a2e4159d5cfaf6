/*
 * Builds text views for the store's tabs and holds their shared styling, a size pair and a lazily
 * resolved color pair, each ordered selected first. getTextTabView inflates a view through
 * createTabView, styles it by comparing its position with the current selection, and installs it
 * on the tab.
 */
package app.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import com.google.android.material.tabs.TabLayout;

import com.ikeyboard.theme.crystal.diamonds.R;

import kotlin.Lazy;
import kotlin.Pair;

public final class TabViewFactory {
    public static final Pair<Float, Float> textSizePair = new Pair<>(14.0f, 14.0f);
    /**
     * Resolves the colors through TabColorPairSupplier on the first getTextColorPair call and
     * reuses them afterwards.
     */
    public static final Lazy textColorPairLazy = (Lazy) kotlin.LazyKt.lazy(TabColorPairSupplier.INSTANCE);

    public static final Pair<Integer, Integer> getTextColorPair() {
        return (Pair) textColorPairLazy.getValue();
    }

    // the titles of the sticker store's tabs: more keyboards, stickers, cool fonts, sounds, emoticons
    public static final int[] storeTabTitles = {R.string.store_tab_keyboards, R.string.store_tab_stickers,
            R.string.store_tab_cool_fonts, R.string.store_tab_sounds, R.string.store_tab_emoticons};

    // gives a tab of the sticker store its text view, colored as selected or not
    public static final void getTextTabView(Fragment fragment, TabLayout tabLayout, TabLayout.Tab tab, int position) {
        // position indexes storeTabTitles, so it must be 0 to 4; a larger value throws
        // ArrayIndexOutOfBoundsException.
        AppCompatTextView textView = (AppCompatTextView) createTabView(tabLayout.getContext(),
                fragment.getString(storeTabTitles[position]));
        Pair<Integer, Integer> colors = getTextColorPair();
        // Example: with tab 2 selected, position 2 gets the first size and color, while positions
        // 0, 1, 3 and 4 get the second.
        boolean selected = position == tabLayout.getSelectedTabPosition();
        textView.setTextSize(selected ? textSizePair.getFirst() : textSizePair.getSecond());
        textView.setTextColor(selected ? colors.getFirst() : colors.getSecond());
        tab.setCustomView(textView);
    }

    public static View createTabView(Context context, CharSequence charSequence) {
        // Inflated without a parent; the layout's root must be an AppCompatTextView, or the cast
        // below throws ClassCastException.
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_tab_text_view, null, false);
        NullPointerException nullPointerException = new NullPointerException("rootView");
        // A null inflation result throws the NullPointerException built above, with the message
        // rootView.
        if (inflate == null) {
            throw nullPointerException;
        } else {
            AppCompatTextView textView = (AppCompatTextView) ((View) inflate);
            textView.setText(charSequence);
            return textView;
        }
    }
}
