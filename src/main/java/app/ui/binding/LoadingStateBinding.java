/*
 * Inflates a dialog layout and wraps its eight views, a constraint-layout root, an overlay, a
 * frame, an icon, a row, a progress bar, a label and a divider, in one object. The static inflate
 * method is the entry point: it inflates the layout, finds each child by id and hands them to the
 * constructor in a fixed order. getRoot then returns the constraint layout.
 */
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

    /** The wallpaper unlock dialog: an ad frame over an "unlock" row that turns into a spinner while the ad loads. */
    @NonNull
    public static LoadingStateBinding inflate(@NonNull android.view.LayoutInflater inflater,
                                              android.view.ViewGroup parent, boolean attachToParent) {
        // LayoutInflater returns the parent itself, not the inflated view, when parent is non-null
        // and attachToParent is true, so in that case the cast and lookups below act on the
        // parent, which must then be a ConstraintLayout holding these ids.
        View root = inflater.inflate(com.ikeyboard.theme.crystal.diamonds.R.layout.wallpaper_dialog_unlock_confirm,
                parent, attachToParent);
        // findViewById returns null for an id it cannot find and casting null does not throw, so a
        // layout lacking one of these ids gives a null field here rather than an error.
        return new LoadingStateBinding((ConstraintLayout) root, root.findViewById(com.ikeyboard.theme.crystal.diamonds.R.id.overlayView),
                (FrameLayout) root.findViewById(com.ikeyboard.theme.crystal.diamonds.R.id.adContainer),
                (AppCompatImageView) root.findViewById(com.ikeyboard.theme.crystal.diamonds.R.id.ivUnlock),
                (LinearLayout) root.findViewById(com.ikeyboard.theme.crystal.diamonds.R.id.llUnlock),
                (ProgressBar) root.findViewById(com.ikeyboard.theme.crystal.diamonds.R.id.pbUnlock),
                (AppCompatTextView) root.findViewById(com.ikeyboard.theme.crystal.diamonds.R.id.tvUnlock),
                root.findViewById(com.ikeyboard.theme.crystal.diamonds.R.id.divider));
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
