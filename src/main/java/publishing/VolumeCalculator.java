package publishing;

/** The device volume as a fraction of the stream's maximum. */
public final class VolumeCalculator {
    public float calculate(int volume, int maxVolume) {
        if (maxVolume <= 0 || volume <= 0) {
            return 0.0f;
        }
        float ratio = ((float) volume) / ((float) maxVolume);
        return ratio > 1.0f ? 1.0f : ratio;
    }
}
