/*
 * Entry point to the wallpaper history kept as history.json in the app's files directory.
 * saveWallpaper and getWallpapers hand their work to coroutine bodies run on the IO dispatcher,
 * and those bodies share the Gson instance and the file location defined here.
 */
package app.wallpaper3;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import com.google.gson.Gson;
import com.bralerix.data.model.wallpaper.Wallpaper;
import com.bralerix.plugin.manager.App;

import java.io.File;
import java.util.List;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public final class WallpaperLocalSource {
    public static final WallpaperLocalSource INSTANCE = new WallpaperLocalSource();

    public static final Object saveWallpaper(Wallpaper wallpaper, Continuation continuation) {
        Object result = BuildersKt.withContext(Dispatchers.getIO(), new SaveWallpaperContinuation(wallpaper, null), continuation);
        // If withContext suspended, the suspension marker is passed up so the caller can be
        // resumed later; otherwise the finished call reports Unit.
        return result != kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : result;
    }

    public static final Gson gson = new Gson();
    public static final File getHistoryFile() {
        // Makes a new File on each call from the App context's files directory, so that context
        // must be available before any read or save.
        return new File(App.getContext().getFilesDir(), "history.json");
    }

    public final Object getWallpapers(Continuation<? super List<Wallpaper>> continuation) {
        return BuildersKt.withContext(Dispatchers.getIO(), new GetWallpapersContinuation(null), continuation);
    }

}
