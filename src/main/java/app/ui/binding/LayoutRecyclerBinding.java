/*
 * Groups a ConstraintLayout root with a frame, two LinearLayouts and a RecyclerView as typed
 * fields built by the caller; getRoot returns the ConstraintLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class LayoutRecyclerBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final FrameLayout frame;
    @NonNull
    public final LinearLayout listA;
    @NonNull
    public final LinearLayout listB;
    @NonNull
    public final RecyclerView recycler;

    /**
     * Parameters follow field order; listA and listB share a type, so the compiler cannot catch
     * them being swapped.
     */
    public LayoutRecyclerBinding(@NonNull ConstraintLayout root,
            @NonNull FrameLayout frame,
            @NonNull LinearLayout listA,
            @NonNull LinearLayout listB,
            @NonNull RecyclerView recycler) {
        this.root = root;
        this.frame = frame;
        this.listA = listA;
        this.listB = listB;
        this.recycler = recycler;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }

}
