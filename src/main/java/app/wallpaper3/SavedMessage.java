/*
 * Lazily builds "<wallpaper> saved" from the wallpaper's toString; SaveWallpaperContinuation
 * creates it after a successful write.
 */
package app.wallpaper3;

import com.bralerix.data.model.wallpaper.Wallpaper;

import kotlin.jvm.internal.Lambda;

public final class SavedMessage  extends Lambda implements kotlin.jvm.functions.Function0  {
    public final Wallpaper wallpaper;

        public final Object invoke() {
        return wallpaper + " saved";
    }


    public SavedMessage(Wallpaper wallpaper) {
        super(0);
        this.wallpaper = wallpaper;
    }
}
