/*
 * Builds the view model chosen by a type code when the lifecycle library asks for one. Type 0
 * yields SoundTryViewModel and any other type yields ThemeDetailViewModel, each given the stored
 * intent.
 */
package app.sound.viewmodel;

import android.content.Intent;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import theme.detail.ThemeDetailViewModel;

public final class SoundViewModelFactory implements ViewModelProvider.Factory {
    public final int type;
    public final Intent intent;

    public SoundViewModelFactory(Intent intent, int type) {
        this.type = type;
        // Both branches store the intent unchanged.
        switch (type) {
            //theme detail
            case 1: {
                this.intent = intent;
                break;
            }
            default: {
                this.intent = intent;
                break;
            }
        }

    }

    @Override
    public final ViewModel create(Class modelClass) {
        switch (type) {
            //sound
            case 0: {
                return new SoundTryViewModel(this.intent);
            }
            //theme detail
            default: {
                return new ThemeDetailViewModel(this.intent);
            }
        }
    }
}
