package app.observers2;

import androidx.lifecycle.Observer;

import com.ikeyboard.theme.crystal.diamonds.R;

import app.detail.WallpaperUnlockDialog;
import app.ui.binding.LoadingStateBinding;

/** Decompiled observers of a state value; the kind says which screen and what it shows. */
public final class UiStateObserver implements Observer<Object> {
    public final Object target;
    public final int kind;

    public UiStateObserver(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        switch (kind) {
            case 4: {
                // the wallpaper unlock dialog: once rewarded, its row offers to apply the now free wallpaper
                WallpaperUnlockDialog dialog = (WallpaperUnlockDialog) target;
                LoadingStateBinding binding = dialog.getBinding();
                if (binding == null) {
                    return;
                }
                boolean unlocked = Boolean.TRUE.equals(value);
                binding.labelText.setText(unlocked ? R.string.apply : R.string.wallpaper_unlock_by_video);
                binding.iconImage.setVisibility(unlocked ? 8 : 0);
                return;
            }
            default:
                throw new IllegalStateException("no observer of kind " + kind);
        }
    }
}
