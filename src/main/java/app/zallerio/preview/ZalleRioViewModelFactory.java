/*
 * Lets a ViewModelProvider build a ZalleRioViewModel from the Intent supplied at construction. It
 * ignores modelClass and always returns a ZalleRioViewModel.
 */
package app.zallerio.preview;

import android.content.Intent;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public final class ZalleRioViewModelFactory implements ViewModelProvider.Factory {
    public final Intent intent;

    public ZalleRioViewModelFactory(Intent intent) {
        this.intent = intent;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) new ZalleRioViewModel(intent);
    }
}
