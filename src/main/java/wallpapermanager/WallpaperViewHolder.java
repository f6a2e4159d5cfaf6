/*
 * Holds one card's view binding and its delete callback. Its itemView is the card root. The
 * constructor's cast narrows only the callback's generic type and does no runtime check.
 */
package wallpapermanager;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.CardPreviewBinding;

import com.bralerix.data.model.wallpaper.Wallpaper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class WallpaperViewHolder extends RecyclerView.ViewHolder {
    public static final Companion companion = new Companion();
    public final CardPreviewBinding binding;
    public final Function1<Wallpaper, Unit> onDelete;

    public static final class Companion {
    }

    public WallpaperViewHolder(CardPreviewBinding cardPreviewBinding, Function1<? super Wallpaper, Unit> onDelete) {
        super(cardPreviewBinding.cardRoot);
        this.binding = cardPreviewBinding;
        this.onDelete = (Function1<Wallpaper, Unit>) onDelete;
    }
}
