/*
 * Holds references to the views of a screen rooted in a CoordinatorLayout. These are an app bar, a
 * keyboard preview, a ripple text view, three images, header and content frames, a tab layout and
 * a ViewPager2. The class only stores what its constructor receives and returns the coordinator
 * root from getRoot. It does not link the tab layout to the pager or set any adapter.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.bralerix.plugin.view.KeyboardPreviewView;
import com.bralerix.widget.RippleTextView;

public final class MainPagerBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout rootLayout;

    @NonNull
    public final KeyboardPreviewView keyboardPreview;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final AppCompatImageView imageFirst;

    @NonNull
    public final RippleTextView rippleText;

    @NonNull
    public final AppCompatImageView imageSecond;

    @NonNull
    public final AppCompatImageView imageThird;

    @NonNull
    public final FrameLayout frameHeader;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final FrameLayout frameContent;

    /**
     * This is the androidx ViewPager2, not the older ViewPager that PagerLoadingBinding holds.
     */
    @NonNull
    public final ViewPager2 pager;

    public MainPagerBinding(@NonNull CoordinatorLayout rootLayout, @NonNull KeyboardPreviewView keyboardPreview, @NonNull AppBarLayout appBar, @NonNull AppCompatImageView imageFirst, @NonNull RippleTextView rippleText, @NonNull AppCompatImageView imageSecond, @NonNull AppCompatImageView imageThird, @NonNull FrameLayout frameHeader, @NonNull TabLayout tabLayout, @NonNull FrameLayout frameContent, @NonNull ViewPager2 pager) {
        this.rootLayout = rootLayout;
        this.keyboardPreview = keyboardPreview;
        this.appBar = appBar;
        this.imageFirst = imageFirst;
        this.rippleText = rippleText;
        this.imageSecond = imageSecond;
        this.imageThird = imageThird;
        this.frameHeader = frameHeader;
        this.tabLayout = tabLayout;
        this.frameContent = frameContent;
        this.pager = pager;
    }

    /**
     * Returns the coordinator root rather than any of the inner frames or the app bar.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }

}
