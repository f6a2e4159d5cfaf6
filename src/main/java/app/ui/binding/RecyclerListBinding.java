/*
 * Holds the views of a list screen: a ConstraintLayout root with a back-button image and a
 * RecyclerView. getRoot returns the ConstraintLayout, and the caller reaches the button and the
 * list through the public fields.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class RecyclerListBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final AppCompatImageView backButton;
    @NonNull
    public final RecyclerView contentList;

    public RecyclerListBinding(@NonNull ConstraintLayout root, @NonNull AppCompatImageView backButton,
                               @NonNull RecyclerView contentList) {
        this.root = root;
        this.backButton = backButton;
        this.contentList = contentList;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }

}
