/*
 * Zero-argument Kotlin function, shared through INSTANCE, that builds the wallpaper-detail enter
 * log line. It reads AdShownState.lastEnterAdShown afresh on every invoke.
 */
package ads.nativeview;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import text.TextBuilder;

public final class WallpaperEnterLog extends Lambda<Object> implements Function0<Object> {
    public static final WallpaperEnterLog INSTANCE = new WallpaperEnterLog();

    public WallpaperEnterLog() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return TextBuilder.of("wallpaper detail enter <<<<< lastEnterAdShown ").append(AdShownState.lastEnterAdShown).toString();
    }
}
