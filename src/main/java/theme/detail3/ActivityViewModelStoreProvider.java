/*
 * Hands out the host activity's ViewModelStore on each invoke, so view models requested through it
 * belong to the activity, outlive the fragment and are shared with the activity; requireActivity
 * throws when the fragment is detached.
 */
package theme.detail3;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ActivityViewModelStoreProvider extends Lambda implements Function0 {
    public final Fragment fragment;

    public ActivityViewModelStoreProvider(final Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        ComponentActivity activity = this.fragment.requireActivity();

        ViewModelStore viewModelStore = activity.getViewModelStore();
        return viewModelStore;
    }
}
