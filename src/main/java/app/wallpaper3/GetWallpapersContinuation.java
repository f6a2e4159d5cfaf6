package app.wallpaper3;

import com.bralerix.data.model.wallpaper.History;

import java.io.File;

import jk.m_2;

import kk.n_2;

import mk.d_2;

import ok.h_2;

import tk.p_2;

@ok.e(c = "com.bralerix.data.source.local.WallpapersLocalDataSource$getWallpapers$2", f = "WallpapersLocalDataSource.kt", l = {}, m = "invokeSuspend")
public final class GetWallpapersContinuation extends h_2  implements p_2 {
        public final Object invoke(Object scope, Object completion) {
            return new GetWallpapersContinuation((d_2) completion).invokeSuspend(m_2.a);
        }
        public final Object invokeSuspend(Object result) {
            k2.a_2.j0(result);
            try {
                File file = WallpaperLocalSource.getHistoryFile();
                if (!file.exists()) return n_2.a;
                String jsonStr = b2.d_2.I(file);
                if (jsonStr.length() == 0) return n_2.a;
                History history = (History) WallpaperLocalSource.gson.fromJson(jsonStr, History.class);
                return history.getWallpapers();
            } catch (Exception e) {
                return n_2.a;
            }
        }
    public GetWallpapersContinuation(d_2<? super GetWallpapersContinuation> completion) {
        super(2, (d_2) completion);
    }

    public final d_2<m_2> create(Object value, d_2<?> completion) {
        d_2 continuation = new GetWallpapersContinuation((d_2) completion);
        return continuation;
    }


}
