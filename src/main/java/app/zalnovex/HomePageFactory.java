/*
 * Maps an int to the fragment for a home pager page. Values 1 and 4 give theme lists titled hot
 * and daily, 2 gives the for-you page, 3 gives the category list, and 5 gives a ZalnoVexFragment
 * titled customize. Every other value, such as 0, 6 or a negative, gives a ZalnoVexFragment titled
 * feature. Each call creates a new fragment and reads its title string from the app context at
 * that moment.
 */
package app.zalnovex;

import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.plugin.manager.App;

import ui.foryou2.ForyouFragment;
import kotlin.jvm.functions.Function1;
import app.store.category.CategoryListFragment;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import theme.list.ThemeListFragment;

public final class HomePageFactory extends Lambda implements Function1 {
    /**
     * A single shared instance is enough because invoke keeps no state between calls.
     */
    public static final HomePageFactory INSTANCE = new HomePageFactory();

    public HomePageFactory() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be a Number, or this cast throws ClassCastException; non-integer
        // numbers are truncated by intValue.
        int intValue = ((Number) obj).intValue();
        switch (intValue) {
            case 1: {
                ThemeListFragment.Companion companion = ThemeListFragment.companion;
                String str2 = App.getContext().getString(R.string.theme_home_hot);
                Intrinsics.checkNotNullExpressionValue(str2, "getContext().getString(R.string.theme_home_hot)");
                return companion.newInstance(str2);
            }
            case 2:
                return new ForyouFragment();
            case 3:
                return new CategoryListFragment();
            case 4: {
                ThemeListFragment.Companion companion = ThemeListFragment.companion;
                String str3 = App.getContext().getString(R.string.theme_home_daily);
                Intrinsics.checkNotNullExpressionValue(str3, "getContext().getString(R.string.theme_home_daily)");
                return companion.newInstance(str3);
            }
            case 5: {
                ZalnoVexFragment.Companion companion = ZalnoVexFragment.factory;
                String str4 = App.getContext().getString(R.string.theme_home_customize);
                Intrinsics.checkNotNullExpressionValue(str4, "getContext().getString(R…ing.theme_home_customize)");
                return companion.newInstance(str4);
            }
            // Example: invoke(0) falls through to here and returns a feature page, so out-of-range
            // indexes still produce a page.
            default: {
                ZalnoVexFragment.Companion companion = ZalnoVexFragment.factory;
                String str5 = App.getContext().getString(R.string.theme_home_feature);
                Intrinsics.checkNotNullExpressionValue(str5, "getContext().getString(R…tring.theme_home_feature)");
                return companion.newInstance(str5);
            }
        }
    }
}
