/*
 * A Kotlin zero-argument function that returns the fragment it was built with; BackgroundFragment
 * passes itself, so its own view model store is used.
 */
package app.tortaren;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ParentFragmentProvider extends Lambda implements Function0 {

    public final Fragment fragment;

    public ParentFragmentProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    public final Object invoke() {
        return this.fragment;
    }
}
