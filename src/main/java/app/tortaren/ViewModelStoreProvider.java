/*
 * A Kotlin zero-argument function that asks its producer for a ViewModelStoreOwner and returns
 * that owner's ViewModelStore after checking it is non-null. If the producer returns anything
 * else, the cast throws ClassCastException.
 */
package app.tortaren;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreProvider extends Lambda implements Function0 {
    public final Function0 ownerProducer;

    public ViewModelStoreProvider(Function0 producer) {
        super(0);
        this.ownerProducer = producer;
    }

    public final Object invoke() {
        ViewModelStore viewModelStore = ((ViewModelStoreOwner) this.ownerProducer.invoke()).getViewModelStore();
        Intrinsics.checkNotNullExpressionValue(viewModelStore, "ownerProducer().viewModelStore");
        return viewModelStore;
    }
}
