/*
 * Returns the activity's default ViewModelProvider factory when invoked, and ThemeDetailActivity's
 * ViewModelLazy uses it to create ThemeDownloadViewModel on first access.
 */
package com.bralerix.ui.themes.detail;

import androidx.activity.ComponentActivity;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ViewModelFactoryForDownload extends Lambda implements Function0 {
    public final ComponentActivity activity;

    public ViewModelFactoryForDownload(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        return this.activity.getDefaultViewModelProviderFactory();
    }
}
