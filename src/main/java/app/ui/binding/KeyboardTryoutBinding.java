/*
 * Collects thirteen views of one screen layout so callers reach them as fields. They include a
 * keyboard preview view, an editable text field, a list, several frame containers, a bottom bar, a
 * tool bar layout and an action text. The constructor assigns each reference as given, and getRoot
 * returns the outer ConstraintLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bralerix.plugin.view.KeyboardPreviewView;
import com.bralerix.ui.tryout.TryToolBarLayout;

public final class KeyboardTryoutBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    /**
     * Typed as KeyboardPreviewView rather than a plain View, so its own methods are reachable
     * without a cast.
     */
    @NonNull
    public final KeyboardPreviewView previewView;
    @NonNull
    public final FrameLayout previewContainer;
    @NonNull
    public final AppCompatImageView backIcon;
    @NonNull
    public final AppCompatEditText editText;
    @NonNull
    public final FrameLayout toolbarContainer;
    @NonNull
    public final FrameLayout contentContainer;
    @NonNull
    public final View divider;
    @NonNull
    public final RecyclerView list;
    @NonNull
    public final ConstraintLayout bottomBar;
    @NonNull
    public final FrameLayout panelContainer;
    @NonNull
    public final TryToolBarLayout toolBar;
    @NonNull
    public final AppCompatTextView actionText;
    /**
     * Four parameters are FrameLayouts and two are ConstraintLayouts. Mixing up their order would
     * compile yet bind the wrong container to a field.
     */
    public KeyboardTryoutBinding(@NonNull ConstraintLayout root, @NonNull KeyboardPreviewView previewview, @NonNull FrameLayout previewcontainer, @NonNull AppCompatImageView backicon, @NonNull AppCompatEditText edittext, @NonNull FrameLayout toolbarcontainer, @NonNull FrameLayout contentcontainer, @NonNull View divider, @NonNull RecyclerView list, @NonNull ConstraintLayout bottombar, @NonNull FrameLayout panelcontainer, @NonNull TryToolBarLayout toolbar, @NonNull AppCompatTextView actiontext) {
        this.root = root;
        this.previewView = previewview;
        this.previewContainer = previewcontainer;
        this.backIcon = backicon;
        this.editText = edittext;
        this.toolbarContainer = toolbarcontainer;
        this.contentContainer = contentcontainer;
        this.divider = divider;
        this.list = list;
        this.bottomBar = bottombar;
        this.panelContainer = panelcontainer;
        this.toolBar = toolbar;
        this.actionText = actiontext;
    }
    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
