/*
 * Kotlin-style callback that returns the home pager to its first page. The HomeFragment it holds
 * must still have its binding when invoke runs.
 */
package app.zalnovex;

import app.ui.binding.MainPagerBinding;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

public final class ResetHomeTabAction extends Lambda implements Function0 {
    public final HomeFragment fragment;

    public ResetHomeTabAction(HomeFragment homeFragment) {
        super(0);
        this.fragment = homeFragment;
    }

    @Override
    public final Object invoke() {
        HomeFragment homeFragment = this.fragment;
        HomeFragment.Companion companion = HomeFragment.Companion;
        ((MainPagerBinding) homeFragment.binding).pager.setCurrentItem(0);
        return Unit.INSTANCE;
    }
}
