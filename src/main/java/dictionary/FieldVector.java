package dictionary;

import rentatia.table.Table;

/** Encoded values as a lookup table: a float vector (slot 4) and one byte index into it per value (slot 6). */
public final class FieldVector extends Table {
}
