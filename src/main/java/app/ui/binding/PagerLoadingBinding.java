/*
 * Keeps references to a RelativeLayout-rooted screen. Its views are a content frame, a title,
 * three images, an overlay frame, a loading progress bar, a footer frame with its text, and a
 * classic androidx ViewPager. The constructor stores the eleven views exactly as passed. Nothing
 * is found, inflated or wired, and getRoot returns the relative layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

public final class PagerLoadingBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final FrameLayout contentContainer;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView imageFirst;

    @NonNull
    public final ImageView imageSecond;

    /**
     * An overlay frame, held separately from contentContainer and frameFooter.
     */
    @NonNull
    public final FrameLayout frameOverlay;

    @NonNull
    public final ProgressBar loadingProgress;

    @NonNull
    public final ImageView imageThird;

    @NonNull
    public final FrameLayout frameFooter;

    @NonNull
    public final TextView footerText;

    /**
     * This is the older ViewPager, not ViewPager2, so it takes a PagerAdapter rather than a
     * RecyclerView adapter.
     */
    @NonNull
    public final ViewPager pager;

    public PagerLoadingBinding(@NonNull RelativeLayout rootLayout, @NonNull FrameLayout contentContainer, @NonNull TextView titleText, @NonNull ImageView imageFirst, @NonNull ImageView imageSecond, @NonNull FrameLayout frameOverlay, @NonNull ProgressBar loadingProgress, @NonNull ImageView imageThird, @NonNull FrameLayout frameFooter, @NonNull TextView footerText, @NonNull ViewPager pager) {
        this.rootLayout = rootLayout;
        this.contentContainer = contentContainer;
        this.titleText = titleText;
        this.imageFirst = imageFirst;
        this.imageSecond = imageSecond;
        this.frameOverlay = frameOverlay;
        this.loadingProgress = loadingProgress;
        this.imageThird = imageThird;
        this.frameFooter = frameFooter;
        this.footerText = footerText;
        this.pager = pager;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }

}
