package structures;

/** A first-in first-out queue on a ring buffer whose size is a power of two (head and tail wrap with a mask). */
public final class ArrayQueue<T> {
    public Object[] elements = new Object[16];
    public int head;
    public int tail;

    public boolean isEmpty() {
        return head == tail;
    }

    public void addLast(T element) {
        elements[tail] = element;
        tail = (tail + 1) & (elements.length - 1);
        if (tail == head) {
            grow();
        }
    }

    @SuppressWarnings("unchecked")
    public T removeFirstOrNull() {
        if (head == tail) {
            return null;
        }
        Object element = elements[head];
        elements[head] = null;
        head = (head + 1) & (elements.length - 1);
        return (T) element;
    }

    // the buffer is full: copy it, oldest first, into one twice as large
    private void grow() {
        int size = elements.length;
        Object[] larger = new Object[size << 1];
        System.arraycopy(elements, head, larger, 0, size - head);
        System.arraycopy(elements, 0, larger, size - head, head);
        elements = larger;
        head = 0;
        tail = size;
    }
}
