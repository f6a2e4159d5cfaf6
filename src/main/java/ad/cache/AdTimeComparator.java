/*
 * Orders ads by their ad unit's priority, highest first, because the second argument is compared
 * against the first.
 */
package ad.cache;

import java.util.Comparator;

public final class AdTimeComparator<T> implements Comparator {
    @Override
    public final int compare(Object object, Object object2) {
        return kotlin.comparisons.ComparisonsKt.compareValues(((Ad) object2).adUnit.priority, ((Ad) object).adUnit.priority);
    }
}
