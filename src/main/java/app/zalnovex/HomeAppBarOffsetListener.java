/*
 * Reacts to AppBarLayout scroll offsets on the home screen by switching backgrounds and pausing or
 * resuming the keyboard preview. It records the offset on HomeFragment and uses the colors and
 * drawable that HomeFragment loads in initViews.
 */
package app.zalnovex;

import android.graphics.Color;

import androidx.lifecycle.Lifecycle;

import com.google.android.material.appbar.AppBarLayout;

import app.ui.binding.MainPagerBinding;

import kotlin.jvm.internal.Intrinsics;

public final class HomeAppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final HomeFragment fragment;

    public HomeAppBarOffsetListener(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i8) {
        HomeFragment homeFragment = this.fragment;
        HomeFragment.Companion companion = HomeFragment.Companion;
        Intrinsics.checkNotNullParameter(homeFragment, "this$0");
        // Offsets delivered before the fragment reaches STARTED are ignored, and
        // appBarScrollOffset is not updated for them.
        if (homeFragment.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            // AppBarLayout reports offsets from 0 down to minus the total scroll range, so the
            // absolute value runs from 0 (expanded) up to the range (collapsed).
            homeFragment.appBarScrollOffset = Math.abs(i8);
            MainPagerBinding binding = (MainPagerBinding) homeFragment.binding;
            int totalScrollRange = binding.appBar.getTotalScrollRange();
            int offset = homeFragment.appBarScrollOffset;
            // The collapsed test comes first, so a range of 0 with offset 0 lands here and the
            // division below never sees a zero range.
            if (offset == totalScrollRange) {
                // fully collapsed
                binding.keyboardPreview.pause();
                binding.tabLayout.setBackgroundColor(homeFragment.neonColor);
                binding.pager.setBackgroundColor(homeFragment.neonColor);
            } else if (i8 == 0) {
                // fully expanded
                binding.tabLayout.setBackground(homeFragment.expandedBackground);
                binding.pager.setBackgroundColor(homeFragment.expandedColor);
                binding.keyboardPreview.resume();
            } else {
                // darken the toolbar in proportion to the scroll offset
                int color = Color.argb(offset * 255 / totalScrollRange, 0, 0, 0);
                binding.frameContent.setBackgroundColor(color);
            }
        }
    }
}
