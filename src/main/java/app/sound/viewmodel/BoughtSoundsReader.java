/*
 * Reads the bought sound identifiers stored in preferences as a JSON string array and returns them
 * as a list. As a suspend lambda, invoke builds a fresh instance and runs its invokeSuspend at
 * once. The body has no suspension points, so it finishes in one pass.
 */
package app.sound.viewmodel;

import com.bluelinelabs.logansquare.LoganSquare;

import util.Prefs;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

@DebugMetadata(c = "com.bralerix.sound.ui.viewmodel.SoundContentViewModel$readBoughtSounds$2", f = "SoundContentViewModel.kt", l = {}, m = "invokeSuspend")
public final class BoughtSoundsReader extends SuspendLambda implements Function2<Object, Object, Object> {

    public BoughtSoundsReader(Continuation<? super BoughtSoundsReader> $completion) {
        super(2, (Continuation) $completion);
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> $completion) {
        return (Continuation<Unit>) (Continuation) (new BoughtSoundsReader((Continuation) $completion));
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return new BoughtSoundsReader((Continuation) continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        // Rethrows if the coroutine was resumed with a failure.
        ResultKt.throwOnFailure($result);
        String boughtSoundsStr = Prefs.getString("pref_local_bought_sounds", "");
        List boughtSounds = new ArrayList<>();

        try {
            // Parses each element as a String; an IOException is only logged and leaves the result
            // empty.
            Collection parsed = LoganSquare.parseList(boughtSoundsStr, String.class);
            if (!parsed.isEmpty()) {
                boughtSounds.addAll(parsed);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Always a new list, empty when parsing failed or produced no items.
        return boughtSounds;
    }
}
