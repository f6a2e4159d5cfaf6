/*
 * Turns user drags on the sound panel's SeekBar into a volume fraction and stores it through the
 * setting service; progress changes made by code are ignored.
 */
package app.theme.custom;

import android.widget.SeekBar;

import app.listeners.SettingService;
import app.registry.ServiceManager;
import app.registry.ServiceType;

public final class SoundSeekListener
        implements SeekBar.OnSeekBarChangeListener {

    public final SoundPanel soundPanel;

    public SoundSeekListener(SoundPanel p) {
        soundPanel = p;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
                // A fraction of the panel bar's own maximum, so progress 30 of a maximum of 100
                // gives 0.3; the seekBar argument passed in is not used.
                float value = progress * 1.0f / soundPanel.seekBar.getMax();
                SettingService s = (SettingService)ServiceManager.getService(ServiceType.SERVICE_SETTING);
                s.setVolume(value);
            }
    }
    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {

    }
    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {

    }
}
