package buffers;

import java.util.Arrays;

/** A growable array of ints (AOSP ResizableIntArray): the touch coordinates, times and pointer ids of a word. */
public final class IntArrayBuffer {
    public int[] array;
    public int length;
    public final int minGrowth;

    public IntArrayBuffer(int capacity, int minGrowth) {
        this.array = new int[capacity];
        this.minGrowth = Math.max(1, minGrowth);
    }

    public void ensureCapacity(int capacity) {
        if (capacity > array.length) {
            int grown = Math.max(capacity, array.length + Math.max(minGrowth, array.length / 2));
            array = Arrays.copyOf(array, grown);
        }
    }

    public int get(int index) {
        if (index < length) {
            return array[index];
        }
        throw new ArrayIndexOutOfBoundsException("length=" + length + "; index=" + index);
    }

    public void add(int value) {
        ensureCapacity(length + 1);
        array[length++] = value;
    }

    /** Puts value at index; the buffer grows to index + 1 when shorter. */
    public void set(int index, int value) {
        ensureCapacity(index + 1);
        array[index] = value;
        if (length < index + 1) {
            length = index + 1;
        }
    }

    public void addAll(IntArrayBuffer other) {
        ensureCapacity(length + other.length);
        System.arraycopy(other.array, 0, array, length, other.length);
        length += other.length;
    }

    public void copyFrom(IntArrayBuffer other) {
        ensureCapacity(other.length);
        System.arraycopy(other.array, 0, array, 0, other.length);
        length = other.length;
    }

    /** Keeps the first newLength values. */
    public void trimTo(int newLength) {
        ensureCapacity(newLength);
        length = newLength;
    }

    public void reset() {
        length = 0;
    }
}
