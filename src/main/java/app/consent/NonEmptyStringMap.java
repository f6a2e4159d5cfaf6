/*
 * A string map whose put refuses empty values.
 */
package app.consent;

import java.util.HashMap;

public abstract class NonEmptyStringMap extends HashMap<String, String> {

    /**
     * Skips empty values and returns null, leaving any existing mapping for the key unchanged.
     */
    @Override public final String put(String key, String value) {
        if (!Utils.isEmpty(value)) {
            return super.put(key, value);
        } else {
            return null;
        }
    }
}
