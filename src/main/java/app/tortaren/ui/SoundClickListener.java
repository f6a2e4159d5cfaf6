/*
 * Reacts to a tap on one sound row, using the selection state, sound, holder and position captured
 * when the row was bound. Tapping a row that was selected at bind time does nothing. Otherwise the
 * adapter's listener, which has to be a SoundFragment, is told about the sound, and a click event
 * is logged with the sound's VIP flag.
 */
package app.tortaren.ui;

import android.view.View;

import appcontext.AppContextHolder;

import com.kika.kikaguide.moduleBussiness.sound.model.Sound;
import com.bralerix.event.app.EventLogger;

import app.theme.custom.EffectViewHolder;

import java.util.Objects;

import app.theme.sound.SoundFragment;

public final class SoundClickListener implements View.OnClickListener {
    public final SoundListAdapter adapter;
    public final boolean isSelected;
    public final Sound sound;
    public final EffectViewHolder holder;
    public final int position;

    @Override
    public final void onClick(View view) {
        SoundListAdapter adapter = this.adapter;
        boolean isSelected = this.isSelected;
        Sound sound = this.sound;
        EffectViewHolder holder = this.holder;
        int position = this.position;
        Objects.requireNonNull(adapter);
        // With no listener on the adapter, nothing happens, and no analytics event is logged
        // either.
        if (!isSelected && adapter.listener != null) {
            ((SoundFragment) adapter.listener).onSoundClicked(holder, sound, position);
            String str = EventLogger.TAG;
            // vip_status 1 is logged as "1", and any other value, such as 0 or 2, as "0".
            String buttonInfo = sound.vip_status == 1 ? "1" : "0";
            EventLogger.EventParams eventParams = new EventLogger.EventParams();
            eventParams.put("vip", buttonInfo);
            AppContextHolder.get().getContext();
            EventLogger.logEvent("customized_sound", "click", "show", eventParams);
        }
    }

    public SoundClickListener(SoundListAdapter soundAdapter, boolean isSelected, Sound sound, EffectViewHolder effectViewHolder, int position) {
        this.adapter = soundAdapter;
        this.isSelected = isSelected;
        this.sound = sound;
        this.holder = effectViewHolder;
        this.position = position;
    }
}
