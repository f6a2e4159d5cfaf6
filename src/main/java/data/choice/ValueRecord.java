/*
 * Record of an int value with short minimum and maximum bounds, always at level 1; bounds are not
 * enforced.
 */
package data.choice;

public final class ValueRecord extends BaseRecord {
    public int value;
    public short minimum;
    public short maximum;

    public ValueRecord(int value, short min, short max, int position) {
        this.level = (byte) 1;
        this.value = value;
        this.minimum = min;
        this.maximum = max;
        this.position = position;
    }
}
