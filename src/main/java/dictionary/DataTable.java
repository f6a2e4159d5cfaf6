package dictionary;

import rentatia.table.Table;

/**
 * A table of a model file. As the root of the memory-mapped "lite" block it holds the vector of values (slot 4), each
 * a table whose byte vector receives the decoded floats; as an entry of the "echo" block's RootTable it names the
 * value it fills (slot 4), the type of its encoded data (slot 6: 1 = quantised VTable, 2 = lookup FieldVector) and
 * that data (slot 8).
 */
public final class DataTable extends Table {

    /** The value table at {@code index} of the values vector. */
    public final Table valuesAt(int index) {
        int o = getFieldOffset(4);
        if (o == 0) {
            return null;
        }
        int element = indirect(o) + index * 4;
        Table value = new Table();
        value.offset = element + buffer.getInt(element);
        value.buffer = buffer;
        return value;
    }

    /** Index of the value this entry fills (unsigned 32 bits). */
    public final long targetIndex() {
        int o = getFieldOffset(4);
        return o != 0 ? buffer.getInt(o + offset) & 0xFFFFFFFFL : 0L;
    }

    /** Type of this entry's data: 1 = quantised values (VTable), 2 = lookup table (FieldVector). */
    public final byte dataType() {
        int o = getFieldOffset(6);
        return o != 0 ? buffer.get(o + offset) : 0;
    }

    /** Points {@code data} at this entry's encoded data and returns it. */
    public final <T extends Table> T readData(T data) {
        int o = getFieldOffset(8);
        if (o == 0) {
            return null;
        }
        int position = o + offset;
        data.offset = position + buffer.getInt(position);
        data.buffer = buffer;
        return data;
    }
}
