package app.keyboard.internal;

import touch.TouchPositionBuffer;

/**
 * The points of one finger's gesture stroke (AOSP GestureStroke): x, y and time of each point, and how many of
 * them are ready to be handed to the typing path for recognition while the finger is still moving.
 */
public final class KeyAnimator {
    /** A growing row of ints. */
    public static final class Points {
        public int[] values = new int[16];
        public int count;

        public void add(int value) {
            if (this.count == this.values.length) {
                this.values = java.util.Arrays.copyOf(this.values, this.count * 2);
            }
            this.values[this.count++] = value;
        }

        public int valueAt(int index) {
            return this.values[index];
        }
    }

    /** The time of each point, in ms since the gesture began. */
    public final Points timeline = new Points();
    public final Points xCurve = new Points();
    public final Points yCurve = new Points();
    /** The points handed on so far for recognition. */
    public int recognitionSize;

    /** Adds a point to the stroke. */
    public void moveX(int x, int y, int time) {
        this.xCurve.add(x);
        this.yCurve.add(y);
        this.timeline.add(time);
    }

    /** The stroke up to the point at {@code time} is ready for recognition. */
    public void moveY(int x, int y, int time) {
        int count = this.timeline.count;
        if (count > 0 && this.timeline.valueAt(count - 1) <= time) {
            this.recognitionSize = count;
        }
    }

    /** Copies the points ready for recognition of finger {@code pointerId} into {@code out}. */
    public void copyTo(TouchPositionBuffer out, int pointerId) {
        out.reset();
        for (int i = 0; i < this.recognitionSize; i++) {
            out.add(this.xCurve.valueAt(i), this.yCurve.valueAt(i), pointerId, this.timeline.valueAt(i));
        }
    }

    public void reset() {
        this.timeline.count = 0;
        this.xCurve.count = 0;
        this.yCurve.count = 0;
        this.recognitionSize = 0;
    }
}
