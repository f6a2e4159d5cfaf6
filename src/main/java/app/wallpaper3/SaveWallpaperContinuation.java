/*
 * Coroutine body that adds one wallpaper to the front of the stored history. It makes sure
 * history.json exists, reads and parses it, drops entries with the same key, inserts the new
 * wallpaper at index 0 and writes the whole history back as JSON. Any exception in these steps is
 * caught, so the body finishes with Unit either way, creating a SavedMessage on success or a
 * FailureMessage on failure.
 */
package app.wallpaper3;

import com.bralerix.data.model.wallpaper.History;
import com.bralerix.data.model.wallpaper.Wallpaper;

import app.startup.SdkStartup;

import java.io.File;
import java.util.ArrayList;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.bralerix.data.source.local.WallpapersLocalDataSource$saveWallpaper$3", f = "WallpapersLocalDataSource.kt", l = {}, m = "invokeSuspend")
public final class SaveWallpaperContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Wallpaper wallpaper;

    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        try {
            File file = WallpaperLocalSource.getHistoryFile();
            // Creates the file before reading, so that readText does not fail on the first save.
            SdkStartup.ensureFileCreated(file);
            String jsonStr = kotlin.io.FilesKt.readText(file, kotlin.text.Charsets.UTF_8);
            History history = (History) WallpaperLocalSource.gson.fromJson(jsonStr, History.class);
            // A newly created empty file parses to null, so a new empty history is used; the first
            // save then stores a history holding only this wallpaper.
            if (history == null) {
                history = new History(new ArrayList());
            }

            // drop any earlier entry with the same key, then put this one first
            CollectionsKt.removeAll(history.getWallpapers(), new SameKeyPredicate(wallpaper));
            // Example: stored keys [b, a, c] and saving a. removeAll leaves [b, c], then add(0, …)
            // gives [a, b, c].
            history.getWallpapers().add(0, wallpaper);

            String json = WallpaperLocalSource.gson.toJson(history);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(json, "gson.toJson(history)");
            jsonStr = json;
            kotlin.io.FilesKt.writeText(file, jsonStr, kotlin.text.Charsets.UTF_8);
            new SavedMessage(wallpaper);

        } catch (Exception exception) {
            new FailureMessage(exception);

        }

        return Unit.INSTANCE;
    }

    public SaveWallpaperContinuation(Wallpaper wallpaper, Continuation<? super SaveWallpaperContinuation> completion) {
        super(2, (Continuation) completion);
        this.wallpaper = wallpaper;
    }

    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        Continuation continuation = new SaveWallpaperContinuation(wallpaper, (Continuation) completion);
        return continuation;
    }

    // Makes a new instance through create, runs its body once and returns Unit whatever the
    // outcome.
    public final Object invoke(Object scope, Object d2) {
        ((SaveWallpaperContinuation) (Object) this.create(scope, (Continuation) d2)).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }
}
