package app.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.ikeyboard.theme.crystal.diamonds.R;

import jk.Lazy;
import jk.Pair;

public final class TabViewFactory {
    public static final Pair<Float, Float> textSizePair = new Pair<>(14.0f, 14.0f);
    public static final Lazy textColorPairLazy = (Lazy) l2.f.g(TabColorPairSupplier.INSTANCE);

    public static final Pair<Integer, Integer> getTextColorPair() {
        return (Pair) textColorPairLazy.getValue();
    }

    public static View createTabView(Context context, CharSequence charSequence) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_tab_text_view, null, false);
        NullPointerException nullPointerException = new NullPointerException("rootView");
        if (inflate == null) {
            throw nullPointerException;
        } else {
            AppCompatTextView textView = (AppCompatTextView) ((View) inflate);
            textView.setText(charSequence);
            return textView;
        }
    }
}
