/*
 * A zero-argument Kotlin function that returns the given activity's ViewModelStore, with a Kotlin
 * null check that throws if the store is null. WallpaperDetailActivity passes it to ViewModelLazy
 * as the store producer for SetAsViewModel, which scopes that model to the activity's store.
 */
package com.bralerix.ui.detail;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ActivityStoreProviderCopy extends Lambda implements Function0 {
    public final ComponentActivity activity;

    public ActivityStoreProviderCopy(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        ViewModelStore viewModelStore = activity.getViewModelStore();
        Intrinsics.checkNotNullExpressionValue(viewModelStore, "viewModelStore");
        return viewModelStore;
    }
}
