package config;

import android.content.res.Resources;

import com.ikeyboard.theme.crystal.diamonds.R;

/** Fixed facts about themes: the package prefix of installable theme apps and the built-in default wallpaper. */
public final class ThemeConfig {
    // theme apps installed beside the keyboard have packages starting with this
    public static final String[] PACKAGE_PREFIXES = {"com.ikeyboard.theme."};

    private ThemeConfig() {
    }

    /** The drawable of the built-in wallpaper (the "internal" one of the wallpaper tab). */
    public static int defaultImageRes(Resources resources) {
        return R.drawable.wallpaper_default;
    }

    /** The built-in wallpaper as Glide loads it. */
    public static Integer getDefaultWallpaper(Resources resources) {
        return defaultImageRes(resources);
    }

    /** The picture of the built-in wallpaper tile. */
    public static Integer getImageSource(Resources resources) {
        return defaultImageRes(resources);
    }
}
