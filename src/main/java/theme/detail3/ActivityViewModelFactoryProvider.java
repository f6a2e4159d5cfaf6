/*
 * Supplies the ViewModel factory for activity-scoped view models: each invoke asks the fragment's
 * host activity for its default factory, and requireActivity throws if the fragment is not
 * attached at that moment.
 */
package theme.detail3;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ActivityViewModelFactoryProvider extends Lambda implements Function0
{
    public final Fragment fragment;

    public ActivityViewModelFactoryProvider(final Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        ComponentActivity requireActivity = this.fragment.requireActivity();

        ViewModelProvider.Factory factory = requireActivity.getDefaultViewModelProviderFactory();
        return factory;
    }
}
