/*
 * Lazily builds a count message for a bulk save; for example, a list of 3 gives "wallpapers: 3 ,
 * saved". The size is read when invoke runs, not when the object is created.
 */
package app.wallpaper3;

import text.TextBuilder;

import com.bralerix.data.model.wallpaper.Wallpaper;

import java.util.List;

import kotlin.jvm.internal.Lambda;

public final class SavedWallpapersMessage  extends Lambda implements kotlin.jvm.functions.Function0 {
    public final List<Wallpaper> wallpapers;

        public Object invoke() {
        return TextBuilder.newBuilder("wallpapers: ").append(wallpapers.size()).append(" ,  saved").toString();
    }


    public SavedWallpapersMessage(List<Wallpaper> wallpapers) {
        super(0);
        this.wallpapers = wallpapers;
    }

}
