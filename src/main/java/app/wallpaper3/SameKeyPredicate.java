/*
 * Predicate that matches any wallpaper whose key equals the captured wallpaper's key.
 * SaveWallpaperContinuation uses it to drop earlier history entries for the same key.
 * Intrinsics.areEqual treats two null keys as equal.
 */
package app.wallpaper3;

import com.bralerix.data.model.wallpaper.Wallpaper;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SameKeyPredicate  extends Lambda implements Function1   {
    public final Wallpaper wallpaper;

        public final Object invoke(Object value) {
        Wallpaper it = (Wallpaper) value;
        Intrinsics.checkNotNullParameter(it, "it");
        return Intrinsics.areEqual(it.getKey(), wallpaper.getKey());
    }


    public SameKeyPredicate(Wallpaper wallpaper) {
        super(1);
        this.wallpaper = wallpaper;
    }
}
