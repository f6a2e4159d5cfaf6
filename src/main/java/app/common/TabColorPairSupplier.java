/*
 * Zero-argument Kotlin function whose invoke builds a Pair of the selected and normal tab text
 * colors from the context held by AppContextHolder. TabViewFactory wraps INSTANCE in a lazy value,
 * so the colors are resolved once.
 */
package app.common;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.ikeyboard.theme.crystal.diamonds.R;

import appcontext.AppContextHolder;
import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TabColorPairSupplier extends Lambda implements Function0 {
    public static final TabColorPairSupplier INSTANCE = new TabColorPairSupplier();

    public TabColorPairSupplier() {
        super(0);
    }

    @Override
    public final Object invoke() {
        Context context = AppContextHolder.getInstance().getContext();
        return new Pair<>(ContextCompat.getColor(context, R.color.tab_text_selected_color), ContextCompat.getColor(context, R.color.tab_text_normal_color));
    }
}
