package androidx.camera.core;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.ikeyboard.theme.crystal.diamonds.R;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import app.common.TabViewFactory;

import hooks.MaxHooks;
import kotlin.jvm.functions.Function2;
import nativead.NativeAdWrapper;

/**
 * Decompiled lambdas with one captured value; the kind says which. Kind 0: a paid MAX native impression goes to the
 * MAX revenue hook with its oid. Kind 1: the keyboard home tab's category pager gives each tab its title.
 */
public final class n_2 implements MaxAdRevenueListener, TabLayoutMediator.TabConfigurationStrategy {
    // the keyboard home tab's pages in order: feature, hot, for you, categories, daily, customize
    public static final int[] homeTabTitles = {R.string.home_tab_feature, R.string.home_tab_hot,
            R.string.home_tab_foryou, R.string.home_tab_category, R.string.home_tab_daily, R.string.home_tab_customize};

    public final Object target;
    public final int kind;

    public n_2(Object target) {
        this(target, 0);
    }

    public n_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        if (kind != 1) {
            throw new IllegalStateException("no tab lambda of kind " + kind);
        }
        Fragment fragment = (Fragment) target;
        tab.setCustomView(TabViewFactory.createTabView(tab.parent.getContext(), fragment.getString(homeTabTitles[position])));
    }

    @Override
    public void onAdRevenuePaid(MaxAd ad) {
        if (kind != 0) {
            throw new IllegalStateException("no revenue lambda of kind " + kind);
        }
        NativeAdWrapper wrapper = (NativeAdWrapper) target;
        Function2 hook = MaxHooks.hook;
        if (hook != null) {
            hook.invoke(wrapper.oid, ad);
        }
    }
}
