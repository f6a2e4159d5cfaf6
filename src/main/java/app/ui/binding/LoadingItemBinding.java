/*
 * Groups the views of an item with a linear-layout root: a frame, an icon, two progress bars, a
 * title, a subtitle and a divider. It stores the references handed to its constructor and does no
 * lookup, so a caller must supply every view, and getRoot returns the root layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

public final class LoadingItemBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final FrameLayout frameContainer;

    @NonNull
    public final AppCompatImageView iconImage;

    /**
     * Two distinct ProgressBar references are kept. This class sets no visibility or progress on
     * either.
     */
    @NonNull
    public final ProgressBar progressPrimary;

    @NonNull
    public final ProgressBar progressSecondary;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView subtitleText;

    /**
     * The divider is typed as a plain View, so any view type can fill this slot.
     */
    @NonNull
    public final View divider;

    public LoadingItemBinding(@NonNull LinearLayout rootLayout, @NonNull FrameLayout frameContainer, @NonNull AppCompatImageView iconImage, @NonNull ProgressBar progressPrimary, @NonNull ProgressBar progressSecondary, @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView subtitleText, @NonNull View divider) {
        this.rootLayout = rootLayout;
        this.frameContainer = frameContainer;
        this.iconImage = iconImage;
        this.progressPrimary = progressPrimary;
        this.progressSecondary = progressSecondary;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.divider = divider;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }

}
