package dictionary;

import rentatia.table.Table;

/** Quantised values: a base (slot 4), a scale (slot 6) and one byte per value (slot 8); value = byte * scale + base. */
public final class VTable extends Table {
}
