package touch;

import buffers.IntArrayBuffer;

/** The touch points of a word (AOSP InputPointers): x, y, time and pointer id of each key press or gesture point. */
public final class TouchPositionBuffer {
    public final int capacity;
    public final IntArrayBuffer xCoords;
    public final IntArrayBuffer yCoords;
    public final IntArrayBuffer timestamps;
    public final IntArrayBuffer pointers;

    public TouchPositionBuffer(int capacity) {
        this.capacity = capacity;
        xCoords = new IntArrayBuffer(capacity, 1);
        yCoords = new IntArrayBuffer(capacity, 1);
        timestamps = new IntArrayBuffer(capacity, 1);
        pointers = new IntArrayBuffer(capacity, 1);
    }

    /** The point of the index-th key press of a typed word. */
    public void set(int index, int x, int y) {
        xCoords.set(index, x);
        yCoords.set(index, y);
        pointers.set(index, 0);
        timestamps.set(index, 0);
    }

    public void add(int x, int y, int pointerId, int time) {
        xCoords.add(x);
        yCoords.add(y);
        pointers.add(pointerId);
        timestamps.add(time);
    }

    public void copyFrom(TouchPositionBuffer other) {
        xCoords.copyFrom(other.xCoords);
        yCoords.copyFrom(other.yCoords);
        pointers.copyFrom(other.pointers);
        timestamps.copyFrom(other.timestamps);
    }

    public int size() {
        return xCoords.length;
    }

    public void reset() {
        xCoords.reset();
        yCoords.reset();
        pointers.reset();
        timestamps.reset();
    }
}
