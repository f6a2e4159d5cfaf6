/*
 * Record of a choice holding a kind, pending and enabled flags and a list of string items, which
 * toString renders as one semicolon-terminated line.
 */
package data.choice;

import text.TextBuilder;

import java.util.Vector;

public final class ChooseRecord extends BaseRecord {
    public byte kind = 0;
    public boolean pending = false;
    public Vector<String> items = new Vector();
    public boolean enabled;

    @Override
    public final java.lang.String toString() {
        java.lang.StringBuilder sb = new java.lang.StringBuilder();
        sb.append(TextBuilder.newBuilder("choose ").append(this.level).append(":").toString());
        // After the level prefix, position 5, kind 1, not pending, disabled and items a, b give
        // "5, 1, false,false,a,b;".
        sb.append(this.position);
        sb.append(", ");
        sb.append(this.kind);
        sb.append(", ");
        sb.append(this.pending);
        sb.append(",");
        sb.append(this.enabled);

        for (java.lang.String str : this.items) {
            sb.append(",");
            sb.append(str);
        }

        sb.append(";");
        return sb.toString();
    }

    public ChooseRecord(byte level, byte kind, Vector<String> items, boolean enabled, int position) {
        this.level = level;
        this.kind = kind;
        this.pending = false;
        // The caller's Vector is stored by reference, so later changes to it show up here.
        this.items = items;
        this.position = position;
        this.enabled = enabled;
    }

    /**
     * Same as the full constructor with level fixed at 2, but it accepts a raw Vector.
     */
    public ChooseRecord(byte kind, Vector items, boolean enabled, int position) {
        this.level = (byte) 2;
        this.kind = kind;
        this.pending = false;
        this.items = items;
        this.position = position;
        this.enabled = enabled;
    }
}
