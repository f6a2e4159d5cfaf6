/*
 * Gathers the fourteen views of a scrolling detail screen: an ad frame plus two matching sets of
 * six fields, one with TG and one with WA in their names, each holding an apply label, a preview
 * image, a progress bar, a mask view, an unlock image and an unlock row. The constructor is the
 * only way in, and the scroll view is the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 滚动详情 ViewBinding 类。
 */

public final class ScrollDetailBinding implements ViewBinding {
    @NonNull
    public final ScrollView scrollRoot;
    @NonNull
    public final FrameLayout adContainer;
    @NonNull
    public final TextView applyTGTV;
    @NonNull
    public final TextView applyWATV;
    @NonNull
    public final ImageView previewTGIV;
    @NonNull
    public final ImageView previewWAIV;
    @NonNull
    public final ProgressBar tgLoadingIV;
    @NonNull
    public final View tgMaskView;
    @NonNull
    public final ImageView tgUnlockIV;
    @NonNull
    public final LinearLayout unlockTGLayout;
    @NonNull
    public final LinearLayout unlockWALayout;
    @NonNull
    public final ProgressBar waLoadingIV;
    @NonNull
    public final View waMaskView;
    @NonNull
    public final ImageView waUnlockIV;

    /**
     * Parameter names do not match the fields they fill, and the mapping is by position: the third
     * argument, titleText, lands in applyTGTV, and the last, closeImage, in waUnlockIV. Check the
     * assignments below before reordering or adding arguments.
     */
    public ScrollDetailBinding(@NonNull ScrollView scrollRoot, @NonNull FrameLayout frameLayout,
                                @NonNull TextView titleText, @NonNull TextView subtitleText,
                                @NonNull ImageView iconImage, @NonNull ImageView thumbImage,
                                @NonNull ProgressBar progressBar, @NonNull View dividerView,
                                @NonNull ImageView arrowImage, @NonNull LinearLayout topRow,
                                @NonNull LinearLayout bottomRow, @NonNull ProgressBar secondProgress,
                                @NonNull View overlayView, @NonNull ImageView closeImage) {
        this.scrollRoot = scrollRoot;
        this.adContainer = frameLayout;
        this.applyTGTV = titleText;
        this.applyWATV = subtitleText;
        this.previewTGIV = iconImage;
        this.previewWAIV = thumbImage;
        this.tgLoadingIV = progressBar;
        this.tgMaskView = dividerView;
        this.tgUnlockIV = arrowImage;
        this.unlockTGLayout = topRow;
        this.unlockWALayout = bottomRow;
        this.waLoadingIV = secondProgress;
        this.waMaskView = overlayView;
        this.waUnlockIV = closeImage;
    }

    @Override
    @NonNull
    public View getRoot() {
        // The ScrollView is the root, so it is what gets attached or shown.
        return scrollRoot;
    }
}
