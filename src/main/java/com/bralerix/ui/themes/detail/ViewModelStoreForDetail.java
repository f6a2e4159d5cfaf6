/*
 * Returns the activity's ViewModelStore when invoked. ThemeDetailViewModel therefore lives in that
 * store, and the lazy hands back the same instance for as long as the store keeps it.
 */
package com.bralerix.ui.themes.detail;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreForDetail extends Lambda implements Function0 {
    public final ComponentActivity activity;

    public ViewModelStoreForDetail(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        ViewModelStore viewModelStore = this.activity.getViewModelStore();
        return viewModelStore;
    }
}
