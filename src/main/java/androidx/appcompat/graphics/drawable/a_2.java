package androidx.appcompat.graphics.drawable;

/** The obfuscator's shared float helper: e(end, start, fraction, start) = a value between start and end. */
public final class a_2 {

    private a_2() {
    }

    public static float e(float end, float start, float fraction, float offset) {
        return (end - start) * fraction + offset;
    }
}
