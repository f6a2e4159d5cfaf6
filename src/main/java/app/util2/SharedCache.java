/*
 * Holds one process-wide, untyped HashMap shared through a static field.
 */
package app.util2;

import java.util.HashMap;

public final class SharedCache {

    public static HashMap entries = new HashMap();
}
