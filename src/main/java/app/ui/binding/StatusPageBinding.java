/*
 * Holds a FrameLayout root with a RecyclerView list and a StatusPageView, passed in by the caller
 * since no inflate or bind method exists here; getRoot returns the frame.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bralerix.ui.weiget.StatusPageView;

public final class StatusPageBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final RecyclerView list;
    @NonNull
    public final StatusPageView statusView;

    public StatusPageBinding(@NonNull FrameLayout root,
            @NonNull RecyclerView list,
            @NonNull StatusPageView statusView) {
        this.root = root;
        this.list = list;
        this.statusView = statusView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }

}
