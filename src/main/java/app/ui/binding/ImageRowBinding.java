/*
 * Keeps final references to the views of a row: a relative-layout root, an inner relative layout,
 * four images and a text label. Nothing here finds or inflates views, so a caller must construct
 * it with views it has already found, and getRoot hands back the outer layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ImageRowBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final ImageView imageFirst;

    @NonNull
    public final ImageView imageSecond;

    /**
     * A nested layout, distinct from rootLayout. getRoot never returns it.
     */
    @NonNull
    public final RelativeLayout rowLayout;

    @NonNull
    public final ImageView imageThird;

    @NonNull
    public final TextView textLabel;

    @NonNull
    public final ImageView imageFourth;

    public ImageRowBinding(@NonNull RelativeLayout rootLayout, @NonNull ImageView imageFirst, @NonNull ImageView imageSecond, @NonNull RelativeLayout rowLayout, @NonNull ImageView imageThird, @NonNull TextView textLabel, @NonNull ImageView imageFourth) {
        this.rootLayout = rootLayout;
        this.imageFirst = imageFirst;
        this.imageSecond = imageSecond;
        this.rowLayout = rowLayout;
        this.imageThird = imageThird;
        this.textLabel = textLabel;
        this.imageFourth = imageFourth;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }

}
