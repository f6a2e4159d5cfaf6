/*
 * Merges the sounds returned by a sound list query into the fragment's free and VIP lists, then
 * hands both lists back to the fragment. onEvent gives the query's subscription to the fragment so
 * that it is disposed with the page. Both reset and onSuccess end with SoundFragment.updateSounds
 * on the same two lists, which this callback shares with the fragment. onSuccess does nothing at
 * all once the fragment's activity is gone or finishing, or the fragment is detached or no longer
 * added.
 */
package app.theme.sound;

import app.task.Callback;
import com.kika.kikaguide.moduleBussiness.sound.model.Sound;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;

public final class SoundListCallback extends Callback<Sound> {

    public final SoundFragment fragment;
    public final ArrayList freeSounds;
    public final ArrayList vipSounds;
    public SoundListCallback(SoundFragment fragment, ArrayList freeSounds, ArrayList vipSounds) {
        this.fragment = fragment;
        this.freeSounds = freeSounds;
        this.vipSounds = vipSounds;
    }

    @Override
    public void onEvent(Disposable subscriptionHandle) {
        fragment.handleSubscription(subscriptionHandle);
    }

    @Override
    public void reset() {
        SoundFragment.updateSounds(fragment, freeSounds, vipSounds);
    }

    @Override
    public void onSuccess(Sound model) {
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing() || fragment.isDetached() || !fragment.isAdded()) {
            return;
        }
        if (model != null && model.sound_list != null && !model.sound_list.isEmpty()) {
            ArrayList<Sound> sounds = model.sound_list;
            // The list is reversed first so that repeated inserts at a fixed index keep the
            // query's order: VIP sounds A, B, C are prepended as C, then B, then A, which gives A,
            // B, C at the front.
            Collections.reverse(sounds);
            // Free sounds go in after the first two entries, VIP sounds go to the front.
            for (Sound listedSound : sounds) {
                if (listedSound.vip_status == 0) {
                    // Inserting at index 2 needs at least two entries, so shorter lists are
                    // appended instead; with an empty free list and sounds A, B, C this gives C,
                    // B, A.
                    if (freeSounds.size() <= 1) {
                        freeSounds.add(listedSound);
                    } else {
                        freeSounds.add(2, listedSound);
                    }
                } else {
                    vipSounds.add(0, listedSound);
                }
            }
        }
        SoundFragment.updateSounds(fragment, freeSounds, vipSounds);
    }
}
