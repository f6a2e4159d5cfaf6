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
    public final FrameLayout frameLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final ImageView thumbImage;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final View dividerView;
    @NonNull
    public final ImageView arrowImage;
    @NonNull
    public final LinearLayout topRow;
    @NonNull
    public final LinearLayout bottomRow;
    @NonNull
    public final ProgressBar secondProgress;
    @NonNull
    public final View overlayView;
    @NonNull
    public final ImageView closeImage;

    public ScrollDetailBinding(@NonNull ScrollView scrollRoot, @NonNull FrameLayout frameLayout,
                                @NonNull TextView titleText, @NonNull TextView subtitleText,
                                @NonNull ImageView iconImage, @NonNull ImageView thumbImage,
                                @NonNull ProgressBar progressBar, @NonNull View dividerView,
                                @NonNull ImageView arrowImage, @NonNull LinearLayout topRow,
                                @NonNull LinearLayout bottomRow, @NonNull ProgressBar secondProgress,
                                @NonNull View overlayView, @NonNull ImageView closeImage) {
        this.scrollRoot = scrollRoot;
        this.frameLayout = frameLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.iconImage = iconImage;
        this.thumbImage = thumbImage;
        this.progressBar = progressBar;
        this.dividerView = dividerView;
        this.arrowImage = arrowImage;
        this.topRow = topRow;
        this.bottomRow = bottomRow;
        this.secondProgress = secondProgress;
        this.overlayView = overlayView;
        this.closeImage = closeImage;
    }

    @Override
    @NonNull
    public View getRoot() {
        return scrollRoot;
    }
}
