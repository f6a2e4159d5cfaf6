package app.wallpaper3;

import com.bralerix.data.model.wallpaper.History;
import com.bralerix.data.model.wallpaper.Wallpaper;

import app.startup.SdkStartup;

import java.io.File;
import java.util.List;

import jk.m_2;

import mk.d_2;

import ok.h_2;

import tk.p_2;

import uk.j_2;

@ok.e(
        c = "com.bralerix.data.source.local.WallpapersLocalDataSource$saveWallpapers$2",
        f = "WallpapersLocalDataSource.kt",
        l = {},
        m = "invokeSuspend")
public final class SaveWallpapersContinuation extends h_2 implements p_2 {
    public final List<Wallpaper> wallpapers;

    public final Object invokeSuspend(Object result) {
        k2.a_2.j0(result);
        try {
            File file = WallpaperLocalSource.getHistoryFile();
            SdkStartup.ensureFileCreated(file);
            History history = new History(this.wallpapers);
            String jsonStr = WallpaperLocalSource.gson.toJson(history);
            j_2.g(jsonStr, "jsonStr");
            b2.d_2.P(file, jsonStr);
            new SavedWallpapersMessage(this.wallpapers);
        } catch (Exception exception) {
            new SaveFailureMessage(exception);
        }
        return m_2.a;
    }

    public SaveWallpapersContinuation(List<Wallpaper> wallpapers, d_2<? super SaveWallpapersContinuation> completion) {
        super(2, (d_2) completion);
        this.wallpapers = wallpapers;

    }

    public final d_2<m_2> create(Object value, d_2<?> completion) {
        d_2 continuation = new SaveWallpapersContinuation(wallpapers, (d_2) completion);
        return continuation;
    }

    public final Object invoke(Object scope, Object d2) {
        return ((SaveWallpapersContinuation) create(scope, (d_2) d2)).invokeSuspend(m_2.a);
    }
}
