package sound;

import app.sound2.ExpandableSoundFragment;

// The my-downloads page of the sounds: the local sound list (ExpandableSoundFragment); my-downloads' edit mode is the
// list's delete mode.
public final class SoundManagerFragment extends ExpandableSoundFragment {
}
