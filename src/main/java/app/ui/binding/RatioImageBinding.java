/*
 * Wraps a RatioFrameLayout root and one ImageView, both supplied by the caller, and returns the
 * ratio layout from getRoot as the binding's root view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.common.widgets.RatioFrameLayout;

public final class RatioImageBinding implements ViewBinding {
    @NonNull
    public final RatioFrameLayout ratioLayout;

    @NonNull
    public final ImageView imageView;

    public RatioImageBinding(@NonNull RatioFrameLayout ratioLayout, @NonNull ImageView imageView) {
        this.ratioLayout = ratioLayout;
        this.imageView = imageView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return ratioLayout;
    }

}
