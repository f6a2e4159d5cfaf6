/*
 * Holds a LinearLayout root with its Toolbar and RecyclerView list, passed in by the caller;
 * getRoot returns the LinearLayout, and the constructor takes list before toolbar.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ToolbarListBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final RecyclerView list;
    @NonNull
    public final Toolbar toolbar;

    public ToolbarListBinding(@NonNull LinearLayout root,
            @NonNull RecyclerView list,
            @NonNull Toolbar toolbar) {
        this.root = root;
        this.list = list;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }

}
