package ads;

import ads.nativeview.AdShownState;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import text.TextBuilder;

/** Log text of the wallpaper detail page's start: whether it is the first enter and the last enter ad showed. */
public final class WallpaperInitLog extends Lambda<Object> implements Function0<Object> {
    public static final WallpaperInitLog INSTANCE = new WallpaperInitLog();

    public WallpaperInitLog() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return TextBuilder.of("wallpaper detail init >>>>> isFirstEnter ").append(AdShownState.isFirstEnter)
                .append(" lastEnterAdShown ").append(AdShownState.lastEnterAdShown).toString();
    }
}
