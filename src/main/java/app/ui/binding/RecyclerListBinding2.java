/*
 * Holds the views of a LinearLayout-rooted list screen: a RecyclerView, an image, an inner linear
 * layout, two frames, a progress bar and two text views. The constructor only records these nine
 * references. It sets no adapter or layout manager on the RecyclerView, and getRoot returns the
 * outer layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class RecyclerListBinding2 implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ImageView imageView;

    /**
     * An inner LinearLayout, separate from the rootLayout that getRoot returns.
     */
    @NonNull
    public final LinearLayout linearContent;

    @NonNull
    public final FrameLayout frameFirst;

    @NonNull
    public final FrameLayout frameSecond;

    /**
     * The progress bar and the recycler view are independent fields, and this class changes the
     * visibility of neither.
     */
    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView textFirst;

    @NonNull
    public final TextView textSecond;

    public RecyclerListBinding2(@NonNull LinearLayout rootLayout, @NonNull RecyclerView recyclerView, @NonNull ImageView imageView, @NonNull LinearLayout linearContent, @NonNull FrameLayout frameFirst, @NonNull FrameLayout frameSecond, @NonNull ProgressBar progressBar, @NonNull TextView textFirst, @NonNull TextView textSecond) {
        this.rootLayout = rootLayout;
        this.recyclerView = recyclerView;
        this.imageView = imageView;
        this.linearContent = linearContent;
        this.frameFirst = frameFirst;
        this.frameSecond = frameSecond;
        this.progressBar = progressBar;
        this.textFirst = textFirst;
        this.textSecond = textSecond;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }

}
