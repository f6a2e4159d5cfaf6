/*
 * Groups the views of a list screen, an outer frame, an icon, an inner frame, a RecyclerView and a
 * nested header-bar binding, so code can reach each through one object. The outer frame is the
 * root returned by getRoot.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * 列表容器 ViewBinding 类。
 */

public final class FeedListBinding implements ViewBinding {
    @NonNull
    public final FrameLayout frameRoot;
    @NonNull
    public final AppCompatImageView iconImage;
    @NonNull
    public final FrameLayout frameLayout;
    @NonNull
    public final RecyclerView recyclerView;
    /**
     * A nested binding rather than a view; its own views are reached through it.
     */
    @NonNull
    public final HeaderBarBinding itemBinding;

    public FeedListBinding(@NonNull FrameLayout frameRoot, @NonNull AppCompatImageView iconImage,
                            @NonNull FrameLayout frameLayout, @NonNull RecyclerView recyclerView,
                            @NonNull HeaderBarBinding itemBinding) {
        this.frameRoot = frameRoot;
        this.iconImage = iconImage;
        this.frameLayout = frameLayout;
        this.recyclerView = recyclerView;
        this.itemBinding = itemBinding;
    }

    @Override
    @NonNull
    public View getRoot() {
        return frameRoot;
    }
}
