/*
 * Classifies a wallpaper by its lock type. Type 0 is free. Type 1 is locked until the state's
 * unlocked type is 1. A null wallpaper counts as free and not locked.
 */
package com.bralerix.data.model.wallpaper;

public final class WallpaperKt {
    public static final boolean isFree(Wallpaper wallpaper) {
        if (wallpaper == null) {
            return true;
        }

        return wallpaper.getLock().getType() == 0;
    }

    public static final boolean isLocked(Wallpaper wallpaper) {
        if (wallpaper == null) {
            return false;
        }
        return wallpaper.getLock().getType() == 1 && wallpaper.getState().getUnlockedType() != 1;
    }
}
