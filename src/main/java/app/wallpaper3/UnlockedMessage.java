/*
 * Lazily builds "<key> unlocked" from the captured wallpaper's key; for example, key "w1" gives
 * "w1 unlocked".
 */
package app.wallpaper3;

import com.bralerix.data.model.wallpaper.Wallpaper;

import kotlin.jvm.internal.Lambda;

public final class UnlockedMessage extends Lambda implements kotlin.jvm.functions.Function0  {
    public final Wallpaper wallpaper;

        public Object invoke() {
        return wallpaper.getKey() + " unlocked";
    }

    public UnlockedMessage(Wallpaper wallpaper) {
        super(0);
        this.wallpaper = wallpaper;
    }

}
