/*
 * Coroutine body that replaces the stored history with a given list. Unlike the single-wallpaper
 * save, it never reads the existing file: it wraps the list in a new History, turns it into JSON
 * with Gson and overwrites history.json. On success it creates a SavedWallpapersMessage; a caught
 * exception creates a SaveFailureMessage, and the result is Unit in both cases.
 */
package app.wallpaper3;

import com.bralerix.data.model.wallpaper.History;
import com.bralerix.data.model.wallpaper.Wallpaper;

import app.startup.SdkStartup;

import java.io.File;
import java.util.List;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

@kotlin.coroutines.jvm.internal.DebugMetadata(
        c = "com.bralerix.data.source.local.WallpapersLocalDataSource$saveWallpapers$2",
        f = "WallpapersLocalDataSource.kt",
        l = {},
        m = "invokeSuspend")
public final class SaveWallpapersContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final List<Wallpaper> wallpapers;

    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        try {
            File file = WallpaperLocalSource.getHistoryFile();
            SdkStartup.ensureFileCreated(file);
            // No removal of duplicate keys happens here, unlike the single save, so the list is
            // written in the order it was passed.
            History history = new History(this.wallpapers);
            String jsonStr = WallpaperLocalSource.gson.toJson(history);
            Intrinsics.checkNotNullExpressionValue(jsonStr, "jsonStr");
            kotlin.io.FilesKt.writeText(file, jsonStr, kotlin.text.Charsets.UTF_8);
            new SavedWallpapersMessage(this.wallpapers);
        } catch (Exception exception) {
            new SaveFailureMessage(exception);
        }
        return Unit.INSTANCE;
    }

    public SaveWallpapersContinuation(List<Wallpaper> wallpapers, Continuation<? super SaveWallpapersContinuation> completion) {
        super(2, (Continuation) completion);
        this.wallpapers = wallpapers;

    }

    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        Continuation continuation = new SaveWallpapersContinuation(wallpapers, (Continuation) completion);
        return continuation;
    }

    // Returns what invokeSuspend returns, which is Unit on every path.
    public final Object invoke(Object scope, Object d2) {
        return ((SaveWallpapersContinuation) (Object) create(scope, (Continuation) d2)).invokeSuspend(Unit.INSTANCE);
    }
}
