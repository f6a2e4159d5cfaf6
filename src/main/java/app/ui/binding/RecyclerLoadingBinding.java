/*
 * Pairs a FrameLayout root with a progress bar and a RecyclerView, storing both as given. This
 * class sets no visibility, adapter or layout manager on either.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class RecyclerLoadingBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootLayout;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RecyclerView recyclerView;

    public RecyclerLoadingBinding(@NonNull FrameLayout rootLayout, @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView) {
        this.rootLayout = rootLayout;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }

}
