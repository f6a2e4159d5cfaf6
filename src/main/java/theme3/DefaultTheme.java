/*
 * Minimal concrete theme of type 7 and version 1. It has no palette, id, name or background, every
 * resource lookup returns null or 0 (getIntResource ignores its default), and release does
 * nothing. Its constant type suits the getThemeType call made while BaseTheme is being
 * constructed.
 */
package theme3;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import app.theme2.ColorPalette;

public final class DefaultTheme extends BaseTheme {
    @Override
    public final ColorPalette getPalette() {
        return null;
    }

    @Override
    public final int getThemeType() {
        return 7;
    }

    @Override
    public final int getVersion() {
        return 1;
    }

    @Override
    public final String getId() {
        return null;
    }

    @Override
    public final String getName() {
        return null;
    }

    @Override
    public final Drawable getBackgroundDrawable() {
        return null;
    }

    @Override
    public final Uri getResourceUri(String name) {
        return null;
    }

    @Override
    public final int getIntResource(String name, int defInt) {
        return 0;
    }

    @Override
    public final int getIntValue(String name) {
        return 0;
    }

    @Override
    public final Drawable getDrawableByName(String drawableName) {
        return null;
    }

    @Override
    public final Drawable getDrawableById(int id) {
        return null;
    }

    @Override
    public final ColorStateList getColorStateList(String name) {
        return null;
    }

    @Override
    public final void release() {
    }
}
