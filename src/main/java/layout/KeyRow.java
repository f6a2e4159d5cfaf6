package layout;

/** One row of a keyboard layout: its index from the top and how many keys it holds. */
public final class KeyRow {
    public final int index;
    public final int keyCount;

    public KeyRow(int index, int keyCount) {
        this.index = index;
        this.keyCount = keyCount;
    }
}
