package dictionary;

import rentatia.table.Table;

/** Root table of a model's "echo" block: a vector of entries, each naming a target value and its encoded data. */
public final class RootTable extends Table {

    /** Number of entries in the entries vector (field slot 4). */
    public final int entriesLength() {
        int o = getFieldOffset(4);
        if (o == 0) {
            return 0;
        }
        int vector = o + offset;
        vector += buffer.getInt(vector);
        return buffer.getInt(vector);
    }

    /** Points {@code entry} at the entry at {@code index} and returns it. */
    public final DataTable entries(DataTable entry, int index) {
        int o = getFieldOffset(4);
        if (o == 0) {
            return null;
        }
        int element = indirect(o) + index * 4;
        entry.offset = element + buffer.getInt(element);
        entry.buffer = buffer;
        return entry;
    }
}
