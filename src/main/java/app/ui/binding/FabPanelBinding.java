/*
 * Gathers the views of one panel layout so callers reach them as fields: a floating action button,
 * an icon, a progress bar, two text lines, containers, an overlay and a nested TryoutPanelBinding.
 * The constructor only assigns the given references, and getRoot returns the ConstraintLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.bralerix.widget.RoundFrameLayout;

public final class FabPanelBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final View divider;
    @NonNull
    public final FloatingActionButton fab;
    @NonNull
    public final AppCompatImageView icon;
    @NonNull
    public final ProgressBar progressBar;
    /**
     * Unlike the other fields, this holds a binding type rather than a view, and it is stored as
     * given.
     */
    @NonNull
    public final TryoutPanelBinding contentBinding;
    @NonNull
    public final RoundFrameLayout roundContainer;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final AppCompatTextView subtitleText;
    @NonNull
    public final View overlay;
    /**
     * Several parameters share a type, such as the two text views and the two plain views, so a
     * swapped argument would still compile. Callers must follow this order.
     */
    public FabPanelBinding(@NonNull ConstraintLayout root, @NonNull FrameLayout container, @NonNull View divider, @NonNull FloatingActionButton fab, @NonNull AppCompatImageView icon, @NonNull ProgressBar progressBar, @NonNull TryoutPanelBinding contentbinding, @NonNull RoundFrameLayout roundcontainer, @NonNull AppCompatTextView titletext, @NonNull AppCompatTextView subtitletext, @NonNull View overlay) {
        this.root = root;
        this.container = container;
        this.divider = divider;
        this.fab = fab;
        this.icon = icon;
        this.progressBar = progressBar;
        this.contentBinding = contentbinding;
        this.roundContainer = roundcontainer;
        this.titleText = titletext;
        this.subtitleText = subtitletext;
        this.overlay = overlay;
    }
    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
