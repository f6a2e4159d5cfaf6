package sensor;

/** The low-pass filter state of the parallax tilt angles (two axes). */
public final class SmoothingState {
    public float firstTimestamp;
    public float lastTimestamp;
    public int sampleCount;
    public float alpha;
    public final float[] rawValues = new float[2];
    public final float[] filteredValues = new float[2];
}
