/*
 * Holds typed references to a relative-layout root and two image views, all passed in by the
 * caller, and exposes the root through the ViewBinding contract.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ImagePairBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final ImageView imageFirst;

    @NonNull
    public final ImageView imageSecond;

    // The RecyclerView is accepted but not kept as a field.
    public ImagePairBinding(@NonNull RelativeLayout rootLayout, @NonNull RecyclerView view, @NonNull ImageView imageFirst, @NonNull ImageView imageSecond) {
        this.rootLayout = rootLayout;
        this.imageFirst = imageFirst;
        this.imageSecond = imageSecond;
    }

    /**
     * Returns the layout passed to the constructor. The two images are reached through their
     * public fields instead.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }

}
