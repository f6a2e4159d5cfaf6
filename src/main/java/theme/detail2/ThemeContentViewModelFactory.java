/*
 * Builds a ThemeContentViewModel from the held intent; the unchecked cast returns that type for
 * any modelClass, so callers request ThemeContentViewModel.
 */
package theme.detail2;

import android.content.Intent;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public final class ThemeContentViewModelFactory implements ViewModelProvider.Factory {
    public final Intent intent;

    public ThemeContentViewModelFactory(Intent intent) {
        this.intent = intent;
    }

    @Override // androidx.lifecycle.ViewModelProvider.Factory
    public final <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) new ThemeContentViewModel(this.intent);
    }
}
