package app.tortaren;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

/** Loads the DIY background list off the main thread (ParseBackgroundCoroutine) and posts the grid rows. */
public final class LoadBackgroundsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final TortaRenViewModel model;
    public int label;

    public LoadBackgroundsCoroutine(TortaRenViewModel model, Continuation<? super LoadBackgroundsCoroutine> completion) {
        super(2, (Continuation) completion);
        this.model = model;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation) new LoadBackgroundsCoroutine(this.model, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((LoadBackgroundsCoroutine) (Object) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                this.label = 1;
                result = BuildersKt.withContext(Dispatchers.getDefault(), new ParseBackgroundCoroutine(this.model, null), this);
                if (result == suspended) {
                    return suspended;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        this.model.layoutItemsLiveData.setValue((List) result);
        return Unit.INSTANCE;
    }
}
