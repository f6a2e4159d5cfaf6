/*
 * Pairs two HorizontalRecyclerViews: the root is itself one list and listB is the other. It has no
 * inflate or bind method, so the caller supplies both views.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.common.widgets.HorizontalRecyclerView;

public final class DualHorizontalListBinding implements ViewBinding {
    @NonNull
    public final HorizontalRecyclerView rootView;

    @NonNull
    public final HorizontalRecyclerView listB;

    public DualHorizontalListBinding(@NonNull HorizontalRecyclerView rootView,
            @NonNull HorizontalRecyclerView listB) {
        this.rootView = rootView;
        this.listB = listB;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

}
