package manager;

import sticker.store.LocalThemeFragment;

// The my-downloads page of the themes: the "my themes" grouped grid (LocalThemeFragment); my-downloads' edit mode is
// the grid's delete/edit buttons.
public final class ThemeManagerFragment extends LocalThemeFragment {
}
