/*
 * Holds a ConstraintLayout root, a constraint Group, a text view and a progress bar of one layout.
 * The constructor stores the references, and getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

public final class ProgressGroupBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    /**
     * A constraint Group applies its visibility to every view it references, so hiding it hides
     * all of them together.
     */
    @NonNull
    public final Group group;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final ProgressBar progressBar;
    public ProgressGroupBinding(@NonNull ConstraintLayout root, @NonNull Group group, @NonNull AppCompatTextView titletext, @NonNull ProgressBar progressBar, @NonNull AppCompatTextView service) {
        this.root = root;
        this.group = group;
        this.titleText = titletext;
        this.progressBar = progressBar;
    }
    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
