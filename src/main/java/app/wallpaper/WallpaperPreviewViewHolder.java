/*
 * Holds the binding of a wallpaper preview row, whose root layout becomes the item view, together
 * with the retry callback its adapter supplies. The nested Companion and its single instance have
 * no members.
 */
package app.wallpaper;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;

import app.ui.binding.RecommendListBinding;

import kotlin.jvm.functions.Function0;

public final class WallpaperPreviewViewHolder extends RecyclerView.ViewHolder {
    public final RecommendListBinding binding;
    public final Function0<Unit> retryCallback;

    public WallpaperPreviewViewHolder(RecommendListBinding recommendListBinding, Function0<Unit> retryCallback) {
        super(recommendListBinding.rootLayout);
        this.binding = recommendListBinding;
        this.retryCallback = retryCallback;
    }

    public static final class Companion {
    }

    public static final Companion companion = new Companion();
}
