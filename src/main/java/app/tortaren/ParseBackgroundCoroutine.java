/*
 * A suspend lambda that reads the "theme_creator_background" remote config string, parses it with
 * Gson into a BackgroundList, and returns the layout items the view model builds from it. create
 * makes a copy with a new continuation, and invoke runs that copy at once. The body never
 * suspends, so invokeSuspend returns its result directly.
 */
package app.tortaren;

import com.google.gson.Gson;
import com.bralerix.tortaren.bg.BackgroundList;

import config.RemoteConfigHolder;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;

@DebugMetadata(c = "com.bralerix.tortaren.bg.BackgroundViewModel$parseBackground$2", f = "BackgroundViewModel.kt", l = {}, m = "invokeSuspend")
public final class ParseBackgroundCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final TortaRenViewModel model;

    public ParseBackgroundCoroutine(TortaRenViewModel model, Continuation<? super ParseBackgroundCoroutine> completion) {
        super(2, (Continuation) completion);
        this.model = model;
    }

    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation) new ParseBackgroundCoroutine(this.model, (Continuation) continuation);
    }

    public final Object invoke(Object scope, Object completion) {
        return ((ParseBackgroundCoroutine) (Object) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object value) {
        Object items;
        // Rethrows if the coroutine resumed with a failure instead of a value.
        ResultKt.throwOnFailure(value);
        try {
            String string = RemoteConfigHolder.getString("theme_creator_background");
            // A null string makes fromJson return null so the next call throws, and bad JSON
            // throws too; either failure falls back to building items from null.
            BackgroundList backgroundList = new Gson().fromJson(string, BackgroundList.class);
            items = TortaRenViewModel.buildLayoutItems(this.model, backgroundList.getBackgroundList());
        } catch (Exception e) {
            e.printStackTrace();
            items = TortaRenViewModel.buildLayoutItems(this.model, null);
        }
        return items;
    }
}
