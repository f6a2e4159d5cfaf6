package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * 加载状态 ViewBinding 类。
 */

public final class LoadingStateBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final View overlayView;
    @NonNull
    public final FrameLayout frameLayout;
    @NonNull
    public final AppCompatImageView iconImage;
    @NonNull
    public final LinearLayout contentRow;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final AppCompatTextView labelText;
    @NonNull
    public final View dividerView;

    public LoadingStateBinding(@NonNull ConstraintLayout rootLayout, @NonNull View overlayView,
                                @NonNull FrameLayout frameLayout, @NonNull AppCompatImageView iconImage,
                                @NonNull LinearLayout contentRow, @NonNull ProgressBar progressBar,
                                @NonNull AppCompatTextView labelText, @NonNull View dividerView) {
        this.rootLayout = rootLayout;
        this.overlayView = overlayView;
        this.frameLayout = frameLayout;
        this.iconImage = iconImage;
        this.contentRow = contentRow;
        this.progressBar = progressBar;
        this.labelText = labelText;
        this.dividerView = dividerView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
