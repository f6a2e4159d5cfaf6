/*
 * A zero-argument Kotlin function that returns the fragment it was built with. It supplies the
 * owner whose store holds the fragment's view model.
 */
package wallpapermanager;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FragmentOwnerProducer extends Lambda implements Function0 {
    public final Fragment $this_viewModels;

    public FragmentOwnerProducer(Fragment fragment) {
        super(0);
        this.$this_viewModels = fragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Fragment invoke() {
        return this.$this_viewModels;
    }
}
