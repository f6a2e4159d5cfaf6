/*
 * Retry action for the empty-list error view: a click reruns loadSounds on the fragment it was
 * built with.
 */
package app.sound2;

import android.view.View;

public final class RetryClickListener implements View.OnClickListener {
    public final SoundListFragment fragment;

    public RetryClickListener(SoundListFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.fragment.loadSounds();
    }
}
