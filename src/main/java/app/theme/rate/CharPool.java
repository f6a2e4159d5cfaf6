/*
 * Holds a shared list of the 62 ASCII codes for a to z, then A to Z, then 0 to 9. The list is
 * filled once when the class loads.
 */
package app.theme.rate;

import java.util.ArrayList;

public final class CharPool {
    public static final ArrayList<Byte> CHARS = new ArrayList<>();

    static {
        for (byte i = 'a'; i <= 'z'; i++) {
            CHARS.add(i);
        }
        for (byte i = 'A'; i <= 'Z'; i++) {
            CHARS.add(i);
        }
        for (byte i = '0'; i <= '9'; i++) {
            CHARS.add(i);
        }
    }
}
