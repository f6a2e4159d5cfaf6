package rentatia.table;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;

public class Table {
    public int offset;
    public ByteBuffer buffer;

    // Per-thread UTF-8 helpers; created here but not kept.
    static {
        new ThreadLocal<Object>() {
            @Override
            public final Object initialValue() {
                return Charset.forName("UTF-8").newDecoder();
            }
        };
        new ThreadLocal<Object>() {
            @Override
            public final Object initialValue() {
                return Charset.forName("UTF-8");
            }
        };
        new ThreadLocal<>();
    }

    public Table() {
    }

    // Returns a little-endian view of a vector field, or null if the field is absent.
    public final ByteBuffer getVector(int position, int elementSize)
    {
        int fieldOffset = getFieldOffset(position);
        if (fieldOffset == 0) {
            return null;
        }
        ByteBuffer localByteBuffer = this.buffer.duplicate().order(ByteOrder.LITTLE_ENDIAN);
        position = indirect(fieldOffset);
        ((Buffer) localByteBuffer).position(position);
        fieldOffset = fieldOffset + this.offset + this.buffer.getInt(fieldOffset + this.offset);
        ((Buffer) localByteBuffer).limit(this.buffer.getInt(fieldOffset) * elementSize + position);
        return localByteBuffer;
    }

    // Reads the field's offset from the vtable; 0 when the vtable has no such entry.
    public final int getFieldOffset(int vtableOffset)
    {
        int vtable = this.offset;
        vtable -= this.buffer.getInt(vtable);
        if (vtableOffset < this.buffer.getShort(vtable)) {
            return this.buffer.getShort(vtable + vtableOffset);
        }
        return 0;
    }

    // Follows the relative offset stored at the field to the start of its data.
    public final int indirect(int position)
    {
        position += this.offset;
        return this.buffer.getInt(position) + position + 4;
    }
}
