package app.wallpaper3;

import cl.i0_2;

import com.google.gson.Gson;
import com.bralerix.data.model.wallpaper.Wallpaper;
import com.bralerix.plugin.manager.App;

import java.io.File;
import java.util.List;

import jk.m_2;

import mk.d_2;

public final class WallpaperLocalSource {
    public static final WallpaperLocalSource INSTANCE = new WallpaperLocalSource();

    public static final Object saveWallpaper(Wallpaper wallpaper, d_2 continuation) {
        Object result = k2.a_2.r0(i0_2.b_3, new SaveWallpaperContinuation(wallpaper, null), continuation);
        return result != nk.a_2.COROUTINE_SUSPENDED ? m_2.a : result;
    }

    public static final Gson gson = new Gson();
    public static final File getHistoryFile() {
        return new File(App.getContext().getFilesDir(), "history.json");
    }

    public final Object getWallpapers(d_2<? super List<Wallpaper>> continuation) {
        return k2.a_2.r0(i0_2.b_3, new GetWallpapersContinuation(null), continuation);
    }

}
