/*
 * Holds a constraint-layout row with an icon, a progress bar, a check, a title, an action view and
 * a close view; no factory method exists here, so callers build it directly.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemProgressBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final ImageView actionIcon;
    @NonNull
    public final ImageView checkIcon;
    @NonNull
    public final ImageView closeIcon;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ImageView iconView;

    /**
     * The parameter order (iconView, progressBar, checkIcon, titleText, actionIcon, closeIcon)
     * differs from the field order, and four parameters are ImageViews, so swapped arguments still
     * compile.
     */
    public ItemProgressBinding(@NonNull ConstraintLayout root,
                                @NonNull ImageView iconView,
            @NonNull ProgressBar progressBar,
                                @NonNull ImageView checkIcon,
            @NonNull TextView titleText,
            @NonNull ImageView actionIcon,
            @NonNull ImageView closeIcon) {
        this.root = root;
        this.iconView = iconView;
        this.progressBar = progressBar;
        this.checkIcon = checkIcon;
        this.titleText = titleText;
        this.actionIcon = actionIcon;
        this.closeIcon = closeIcon;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }

}
