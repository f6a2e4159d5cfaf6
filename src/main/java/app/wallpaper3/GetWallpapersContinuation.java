/*
 * Coroutine body that reads the saved wallpaper history from history.json and returns its
 * wallpaper list; WallpaperLocalSource.getWallpapers runs it on the IO dispatcher. A missing file,
 * an empty file or any exception while reading or parsing gives an empty list instead of a
 * failure, so callers always receive a list.
 */
package app.wallpaper3;

import com.bralerix.data.model.wallpaper.History;

import java.io.File;

import kotlin.Unit;

import kotlin.collections.EmptyList;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.bralerix.data.source.local.WallpapersLocalDataSource$getWallpapers$2", f = "WallpapersLocalDataSource.kt", l = {}, m = "invokeSuspend")
public final class GetWallpapersContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
        public final Object invoke(Object scope, Object completion) {
            // Builds a new instance bound to the given completion and runs it at once, with Unit
            // as the resumed value.
            return new GetWallpapersContinuation((Continuation) completion).invokeSuspend(Unit.INSTANCE);
        }
        public final Object invokeSuspend(Object result) {
            // Rethrows when the coroutine was resumed with a failure, before any file work begins.
            kotlin.ResultKt.throwOnFailure(result);
            try {
                File file = WallpaperLocalSource.getHistoryFile();
                if (!file.exists()) return EmptyList.INSTANCE;
                String jsonStr = kotlin.io.FilesKt.readText(file, kotlin.text.Charsets.UTF_8);
                // Returns early instead of passing empty text to Gson, which gives null for empty
                // input.
                if (jsonStr.length() == 0) return EmptyList.INSTANCE;
                History history = (History) WallpaperLocalSource.gson.fromJson(jsonStr, History.class);
                return history.getWallpapers();
            } catch (Exception e) {
                return EmptyList.INSTANCE;
            }
        }
    public GetWallpapersContinuation(Continuation<? super GetWallpapersContinuation> completion) {
        super(2, (Continuation) completion);
    }

    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        Continuation continuation = new GetWallpapersContinuation((Continuation) completion);
        return continuation;
    }


}
