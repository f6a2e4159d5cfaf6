package app.wallpaper3;

import com.bralerix.data.model.wallpaper.History;
import com.bralerix.data.model.wallpaper.Wallpaper;

import app.startup.SdkStartup;

import java.io.File;
import java.util.ArrayList;

import jk.m_2;

import kk.j_2;

import mk.d_2;

import ok.h_2;

import tk.p_2;

@ok.e(c = "com.bralerix.data.source.local.WallpapersLocalDataSource$saveWallpaper$3", f = "WallpapersLocalDataSource.kt", l = {}, m = "invokeSuspend")
public final class SaveWallpaperContinuation extends h_2 implements p_2 {
    public final Wallpaper wallpaper;

    public final Object invokeSuspend(Object result) {
        k2.a_2.j0(result);
        try {
            File file = WallpaperLocalSource.getHistoryFile();
            SdkStartup.ensureFileCreated(file);
            String jsonStr = b2.d_2.I(file);
            History history = (History) WallpaperLocalSource.gson.fromJson(jsonStr, History.class);
            if (history == null) {
                history = new History(new ArrayList());
            }

            // drop any earlier entry with the same key, then put this one first
            j_2.T(history.getWallpapers(), new SameKeyPredicate(wallpaper));
            history.getWallpapers().add(0, wallpaper);

            String json = WallpaperLocalSource.gson.toJson(history);
            uk.j_2.g(json, "gson.toJson(history)");
            jsonStr = json;
            b2.d_2.P(file, jsonStr);
            new SavedMessage(wallpaper);

        } catch (Exception exception) {
            new FailureMessage(exception);

        }

        return m_2.a;
    }

    public SaveWallpaperContinuation(Wallpaper wallpaper, d_2<? super SaveWallpaperContinuation> completion) {
        super(2, (d_2) completion);
        this.wallpaper = wallpaper;
    }

    public final d_2<m_2> create(Object value, d_2<?> completion) {
        d_2 continuation = new SaveWallpaperContinuation(wallpaper, (d_2) completion);
        return continuation;
    }

    public final Object invoke(Object scope, Object d2) {
        ((SaveWallpaperContinuation) this.create(scope, (d_2) d2)).invokeSuspend(m_2.a);
        return m_2.a;
    }
}
