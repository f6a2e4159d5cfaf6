/*
 * A zero-argument Kotlin function that returns the given activity's default ViewModel provider
 * factory each time it is invoked; WallpaperDetailActivity passes it to ViewModelLazy as the
 * factory producer for ItemListViewModel.
 */
package com.bralerix.ui.detail;

import androidx.activity.ComponentActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ActivityFactoryProvider extends Lambda implements Function0 {
    public final ComponentActivity activity;

    public ActivityFactoryProvider(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        return activity.getDefaultViewModelProviderFactory();
    }
}
