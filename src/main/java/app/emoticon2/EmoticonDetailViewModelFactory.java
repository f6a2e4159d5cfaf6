/*
 * Builds EmoticonDetailViewModel for ViewModelProvider from the Intent held since construction.
 * create ignores the requested class and always returns that model cast to T, so it suits only
 * that class.
 */
package app.emoticon2;

import android.content.Intent;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.internal.Intrinsics;

public final class EmoticonDetailViewModelFactory implements ViewModelProvider.Factory {
    public final Intent intent;

    public EmoticonDetailViewModelFactory(Intent intent) {
        this.intent = intent;
    }

    @Override // androidx.lifecycle.ViewModelProvider.Factory
    public final <T extends ViewModel> T create(Class<T> cls) {
        Intrinsics.checkNotNullParameter(cls, "modelClass");
        return (T) new EmoticonDetailViewModel(this.intent);
    }
}
