/*
 * Click handler for a sound row that asks the adapter's ExpandableSoundFragment listener to apply
 * the sound at its group index and position. It ignores clicks while the adapter reports that a
 * sound is playing.
 */
package app.sound;

import android.view.View;

import com.kika.kikaguide.moduleBussiness.sound.model.Sound;

import app.sound2.ExpandableSoundFragment;

public final class SoundSelectListener implements View.OnClickListener {

    public final Sound sound;
    public final LocalSoundAdapter2 adapter;
    public final int index;
    public final int position;

    public SoundSelectListener(final LocalSoundAdapter2 adapter, final Sound sound, final int index, final int position) {
        this.adapter = adapter;
        this.sound = sound;
        this.index = index;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.isPlaying) return;
        ((ExpandableSoundFragment) adapter.listener).applySound(sound, index, position);
    }
}
