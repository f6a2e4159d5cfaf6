package app.zalnovex;

import app.ui.binding.MainPagerBinding;
import functions.Function0;
import lang.Unit;
import runtime.Lambda;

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
