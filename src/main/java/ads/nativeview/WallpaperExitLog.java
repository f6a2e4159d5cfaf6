/*
 * Zero-argument function, shared through INSTANCE, that builds the wallpaper-detail exit log line.
 * It reads AdShownState.isFirstExit and lastEnterAdShown at the moment invoke runs.
 */
package ads.nativeview;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import text.TextBuilder;

public final class WallpaperExitLog extends Lambda<Object> implements Function0<Object> {
    public static final WallpaperExitLog INSTANCE = new WallpaperExitLog();

    public WallpaperExitLog() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return TextBuilder.of("wallpaper detail exit  >>>>>> isFirstExit ").append(AdShownState.isFirstExit).append(" lastEnterAdShown ").append(AdShownState.lastEnterAdShown).toString();
    }
}
