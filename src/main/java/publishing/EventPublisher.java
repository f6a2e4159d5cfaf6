package publishing;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;
import android.provider.Settings;

import tracking.TrackingRegistry;

/** Watches the system settings and tells the registry when the media volume changes. */
public final class EventPublisher extends ContentObserver {
    private final Context context;
    private final AudioManager audioManager;
    private final VolumeCalculator calculator;
    private final TrackingRegistry listener;
    private float lastVolume;

    public EventPublisher(Handler handler, Context context, VolumeCalculator calculator, TrackingRegistry listener) {
        super(handler);
        this.context = context;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.calculator = calculator;
        this.listener = listener;
    }

    public float currentVolume() {
        if (audioManager == null) {
            return 0.0f;
        }
        return calculator.calculate(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC),
                audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
    }

    public void start() {
        lastVolume = currentVolume();
        listener.onVolumeChanged(lastVolume);
        context.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, this);
    }

    public void stop() {
        context.getContentResolver().unregisterContentObserver(this);
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        float volume = currentVolume();
        if (volume != lastVolume) {
            lastVolume = volume;
            listener.onVolumeChanged(volume);
        }
    }
}
