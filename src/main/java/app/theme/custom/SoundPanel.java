/*
 * Wraps the sound section of the panel: it exposes the volume SeekBar, starts out hidden, and
 * passes a tap on its hide button to the shared listener as a hide-keyboard request.
 */
package app.theme.custom;

import android.view.View;
import android.widget.SeekBar;

import com.ikeyboard.theme.crystal.diamonds.R;

public final class SoundPanel implements View.OnClickListener {
    public SeekBar seekBar;

    public View root;

    public TortaRenPanel.Listener listener;

    public SoundPanel(View view, TortaRenPanel.Listener listener) {
        root = view;
        seekBar = view.findViewById(R.id.seek_bar_sound);
        view.findViewById(R.id.seek_bar_sound_hide_keyboard).setOnClickListener(this);
        this.listener = listener;
        // Hidden as soon as it is built, so the section stays gone until its root is made visible
        // again.
        hidePanel();
    }

    public final void hidePanel() {
        root.setVisibility(View.GONE);
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.seek_bar_sound_hide_keyboard:
                if (listener == null) {
                    return;
                }
                listener.onHideKeyboard();
                break;
        }
    }
}
