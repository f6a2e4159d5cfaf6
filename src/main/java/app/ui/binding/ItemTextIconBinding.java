/*
 * Holds the views of an item, a title text and an icon in a frame, so an adapter can fill them
 * without lookups; the frame is the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 文本 + 图标项 ViewBinding 类。
 */

public final class ItemTextIconBinding implements ViewBinding {
    @NonNull
    public final FrameLayout frameRoot;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ImageView iconImage;

    /**
     * Values are stored as passed; nothing here sets text or images.
     */
    public ItemTextIconBinding(@NonNull FrameLayout frameRoot, @NonNull TextView titleText,
                                @NonNull ImageView iconImage) {
        this.frameRoot = frameRoot;
        this.titleText = titleText;
        this.iconImage = iconImage;
    }

    @Override
    @NonNull
    public View getRoot() {
        return frameRoot;
    }
}
