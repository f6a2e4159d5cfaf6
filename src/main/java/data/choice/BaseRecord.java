/*
 * Shared position and level fields; ValueRecord sets level 1.
 */
package data.choice;

public abstract class BaseRecord {
    public int position = 0;
    public byte level = 0;
}
