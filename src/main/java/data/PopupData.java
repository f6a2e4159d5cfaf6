package data;

import android.util.SparseArray;

/** Values handed to a keyboard popup, each under an int index. */
public class PopupData {

    private final SparseArray<Object> values;

    public PopupData() {
        this(4);
    }

    public PopupData(int capacity) {
        values = new SparseArray<>(capacity);
    }

    public PopupData put(int index, Object value) {
        values.put(index, value);
        return this;
    }

    public Object getData(int index) {
        return values.get(index);
    }
}
