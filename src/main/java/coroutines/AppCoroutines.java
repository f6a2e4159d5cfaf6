package coroutines;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

/** The application's coroutine scope: work that must outlive a screen (saving to history.json) runs here. */
public final class AppCoroutines {
    // a supervisor job on the main dispatcher: one failing job does not cancel the others
    public static final CoroutineScope scope = CoroutineScopeKt.MainScope();

    private AppCoroutines() {
    }
}
