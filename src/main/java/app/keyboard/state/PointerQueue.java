package app.keyboard.state;

import java.util.ArrayList;

/** The pointers (fingers) that are down on the keyboard, in the order they went down (AOSP PointerTrackerQueue). */
public final class PointerQueue {
    /** A pointer in the queue. */
    public interface Element {
        /** The finger moved off the key it went down on (sliding key input, dragging). */
        boolean isDragging();
    }

    /** Read under its own lock; the first {@link #size} are the pointers that are down. */
    public final ArrayList<Element> activePointers = new ArrayList<>();
    public int size;

    public void add(Element element) {
        synchronized (activePointers) {
            if (!activePointers.contains(element)) {
                activePointers.add(element);
            }
            size = activePointers.size();
        }
    }

    public void remove(Element element) {
        synchronized (activePointers) {
            activePointers.remove(element);
            size = activePointers.size();
        }
    }
}
